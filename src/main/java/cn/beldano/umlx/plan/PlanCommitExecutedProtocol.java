/*
 * Sends a plan execution report (request type 4) and relays the result byte of the 0x7C reply to
 * listeners. sendCommitExecutedPlanDetail takes org, umid and staff number from PlanHelper and the
 * rest from an LXProjectPlanCommitDetail, then calls sendCommitExecutedPlan, which frames them
 * little-endian with length prefixes. handlePacket reads a fixed 15-byte reply and passes its
 * result, org id and project id to every listener.
 */
package cn.beldano.umlx.plan;

import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TextCodec;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanCommitDetail;
import cn.beldano.umlx.ui.project.plan.PlanHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

public class PlanCommitExecutedProtocol implements ProtocolHandler {
	
	public HashMap<String,PlanCommitExecutedListener> listeners = new HashMap<String,PlanCommitExecutedListener>();
	
	@Override
	public byte getPacketType() {
		return 0x7C;
	}
	
	public void sendCommitExecutedPlan(int orgid,int umid,int type,int projectid,String userid,String smsg,int completionrate,int istatus,int isdailylog,String extra)
	{

		try 
		{
			
			Logger.info("protocol", "CommitExecutedPlan Start umid:"+umid+" orgid:"+orgid+" type:"+type+" projectid:"+projectid+" userid:"+userid+" msg:"+smsg+"\ncompletionrate:"+completionrate+" istatus:"+istatus+" isdailylog:"+isdailylog+" extra:"+extra);
			
			// A null extra, userid or smsg throws here and is only logged by the catch.
			byte[] extrabs = extra.getBytes();
			byte[] useridbs = userid.getBytes();
			byte[] smsgbs = smsg.getBytes();
			Logger.info(""+smsgbs.length);
			// The length prefix is taken after TextCodec.encode, so it counts the encoded bytes,
			// not the original ones.
			smsgbs = TextCodec.encode(smsgbs);
			Logger.info(""+smsgbs.length);
			// 1byte 包头
			// 4byte 组织ID 
			// 4byte UMID 
			// 1byte 类型   4 提交执行结果
			// 4byte 包长
			// 4byte 项目ID
			// userid 1byte  长度 + userid
			// smsg  长度2byte + 内容
			// completionrate 1byte
			// istatus 1byte
			// isdailylog 1 byte 是否存为日志
			
			// 4byte extra长度 + extra 字符串
			int allsize = 5+useridbs.length+2+smsgbs.length+1+1+1+4+extrabs.length;
			// allsize counts bytes after the length field: 4 projectid + 1 userid length (the 5),
			// userid, 2 smsg length, smsg, 3 flag bytes, 4 extra length, extra. len adds the
			// 14-byte header. E.g. a 3-byte userid, 10 encoded smsg bytes and empty extra give
			// allsize 27, len 41.
			int len = 14+allsize;
			Logger.info("allsize:"+allsize+",len:"+len);
			ByteBuffer buffer = ByteBuffer.allocate(len);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			
			buffer.put(getPacketType());
			buffer.putInt(orgid);
			buffer.putInt(umid);
			buffer.put((byte) type);
			buffer.putInt(allsize);
			buffer.putInt(projectid);
			// Only the low 8 bits of the userid length and, below, the low 16 bits of the smsg
			// length are written.
			buffer.put((byte)useridbs.length);
			if(useridbs.length>0)
				buffer.put(useridbs);
			buffer.putShort((short)smsgbs.length);
			if(smsgbs.length>0)
				buffer.put(smsgbs);
			buffer.put((byte)completionrate);
			buffer.put((byte)istatus);
			buffer.put((byte)isdailylog);
			buffer.putInt(extrabs.length);
			if(extrabs.length>0)
				buffer.put(extrabs);
			
			buffer.flip();
			NetCore.getInstance().getTcpClient().send(buffer.array(), 0, buffer.limit(), 2);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Logger.error("CommitExecutedPlan Send Data Exception");
		}
		
		Logger.debug("CommitExecutedPlan Send Data");
	}
	
	public void sendCommitExecutedPlanDetail(LXProjectPlanCommitDetail detail){
		int orgid = PlanHelper.getOrgId();
		int umid = PlanHelper.getCurrentUmid();
		String userid = PlanHelper.getCurrentStaffNo();
		Logger.info("Execute:"+ReflectUtil.dumpFields(detail));
		// Type 4 and an empty extra are fixed on this path.
		sendCommitExecutedPlan(orgid, umid, 4, detail.getProjectid(), userid, detail.getSmsg(), detail.getCompletionrate(), detail.getStatus(), detail.getIsdailylog(), "");
	}

	@Override
	public boolean handlePacket(byte[] packet, int length) {
		try 
		{
			
			ByteBuffer buffer = ByteBuffer.wrap(packet, 0, length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			
			// The reply is 15 bytes: id, orgid, umid, type, projectid, result; the result byte is
			// sign-extended to int for listeners.
			byte pid = buffer.get();
			int orgid = buffer.getInt();
			int umid = buffer.getInt();
			byte type = buffer.get();
			int projectid = buffer.getInt();
			byte result = buffer.get();
			
			Logger.info("protocol", "Protocol_CommitExecutedPlan parse umid:"+umid+" orgid:"+orgid+" type:"+type+" projectid:"+projectid+" result:"+result);
			
			for(String key :listeners.keySet())
			{
				listeners.get(key).onCommitExecutedPlan(result, orgid, projectid);
			}
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		
		// Returns true even if the reply was short or a listener threw.
		return true;
	}

	
	
	
}
