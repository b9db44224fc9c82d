/*
 * Submits a type-5 view request for a plan and hands the result byte of the 0x7C reply to
 * listeners. The one-argument sendCommitViewPlan fills org, umid and staff number from PlanHelper
 * with an empty extra, then the full overload frames the packet. handlePacket reads the same
 * 15-byte reply as the execution protocol.
 */
package cn.beldano.umlx.plan;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.ui.project.plan.PlanHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

public class PlanCommitViewProtocol implements ProtocolHandler {
	
	public HashMap<String,PlanCommitViewListener> listeners = new HashMap<String,PlanCommitViewListener>();
	
	@Override
	public byte getPacketType() {
		return 0x7C;
	}
	
	public void sendCommitViewPlan(int projectid)
	{
		
		sendCommitViewPlan(
				PlanHelper.getOrgId(), PlanHelper.getCurrentUmid(), 5, projectid, PlanHelper.getCurrentStaffNo(), "");
		
	}
	
	public void sendCommitViewPlan(int orgid,int umid,int type,int projectid,String userid,String extra)
	{
		
		try 
		{
			
			Logger.info("protocol", "CommitViewPlan Start umid:"+umid+" orgid:"+orgid+" type:"+type+" projectid:"+projectid+" userid:"+userid+" extra:"+extra);
			
			byte[] extrabs = extra.getBytes();
			byte[] useridbs = userid.getBytes();
			
			// 1byte 包头
			// 4byte 组织ID 
			// 4byte UMID 
			// 1byte 类型  
			// 5 提交查看计划
			// 4byte 包长
			// 4byte 项目ID
			// userid 1byte  长度 + userid
			
			// 4byte extra长度 + extra 字符串
			int allsize = 5+useridbs.length+4+extrabs.length;
			
			// allsize is 4 projectid + 1 userid length (the 5) + userid + 4 extra length + extra;
			// a 6-byte userid with empty extra gives 15, and 29 bytes with the 14-byte header.
			ByteBuffer buffer = ByteBuffer.allocate(14+allsize);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			
			buffer.put(getPacketType());
			buffer.putInt(orgid);
			buffer.putInt(umid);
			buffer.put((byte) type);
			buffer.putInt(allsize);
			buffer.putInt(projectid);
			// Only the low 8 bits of the userid length are written.
			buffer.put((byte)useridbs.length);
			buffer.put(useridbs);
			buffer.putInt(extrabs.length);
			buffer.put(extrabs);
			
			buffer.flip();
			NetCore.getInstance().getTcpClient().send(buffer.array(), 0, buffer.limit(), 2);
			
			Logger.info("protocol", "CommitViewPlan end");
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Logger.error("CommitViewPlan Send Data Exception");
		}
		
		Logger.debug("CommitViewPlan Send Data");
	}

	@Override
	public boolean handlePacket(byte[] packet, int length) {
		try 
		{
			
			ByteBuffer buffer = ByteBuffer.wrap(packet, 0, length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			
			// Same fixed layout as the execution reply; the result byte is sign-extended to int
			// for listeners.
			byte pid = buffer.get();
			int orgid = buffer.getInt();
			int umid = buffer.getInt();
			byte type = buffer.get();
			int projectid = buffer.getInt();
			byte result = buffer.get();
			
			Logger.info("protocol", "Protocol_CommitViewPlan parse umid:"+umid+" orgid:"+orgid+" type:"+type+" projectid:"+projectid+" result:"+result);
			
			for(String key :listeners.keySet())
			{
				listeners.get(key).onCommitViewPlan(result, orgid, projectid);
			}
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		
		// Returns true even after an exception.
		return true;
	}

	

	
}
