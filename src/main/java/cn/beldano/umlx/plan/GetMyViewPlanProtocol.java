/*
 * Requests plans the current user may view (request type 2) and parses the 0x7C reply, whose
 * record layout matches the own-plan reply, into LXProjectPlanBean objects marked type 1.
 * requestMyViewPlan sends the cursor stored under viewPlanKey. handlePacket advances that cursor
 * for each record before telling listeners. Failures are only printed, and the handler returns
 * true either way.
 */
package cn.beldano.umlx.plan;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;
import cn.beldano.umlx.ui.project.plan.PlanHelper;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

public class GetMyViewPlanProtocol implements ProtocolHandler{
	
	/**
	 * Keyed by caller-chosen strings; each listener gets every record with its etype.
	 */
	public HashMap<String,PlanBeanListener> listeners = new HashMap<String,PlanBeanListener>();
	
	public static String viewPlanKey = "Protocol_GetMyViewPlan";
	/**
	 * Same forward-only rule as the own-plan cursor but under viewPlanKey: later times or 0 are
	 * saved, earlier ones ignored.
	 */
	public static void setLastGetTime(double time)
	{
		if(getLastGetTime()<time || time==0)
		{
			PlanHelper.saveTime(viewPlanKey, 0, time);
		}
	}
	
	public static double getLastGetTime()
	{
		return PlanHelper.getLastTime(viewPlanKey, 0);
	}

	/**
	 * Shares 0x7C with the other plan protocols; requests differ by their type byte.
	 */
	@Override
	public byte getPacketType() {
		return 0x7C;
	}
	
	public void sendGetMyViewPlan(int umid,int orgid,int type,double lastdate,int index,int count)
	{
		
		try 
		{
			
			Logger.info("protocol", "sendGetMyViewPlan Start umid:"+umid+" orgid:"+orgid+" type:"+type+" lastdate:"+lastdate+" page:"+index+" count:"+count);
			
			// 1byte 包头
			// 4byte 组织ID 
			// 4byte UMID 
			// 1byte 类型   1 我自己的计划  2 我可以查看的计划 
			// 4byte 长度发后面
			// 8byte 时间戳 
			// 2byte  页码
			// 1byte  每页计划数
			
			ByteBuffer buffer = ByteBuffer.allocate(25);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			
			buffer.put(getPacketType());
			buffer.putInt(orgid);
			buffer.putInt(umid);
			buffer.put((byte)type);
			// 11 counts the bytes after it (8 + 2 + 1), giving a 25-byte request.
			buffer.putInt(11);
			buffer.putDouble(lastdate);
			buffer.putShort((short) index);
			buffer.put((byte)count);
			
			buffer.flip();
			NetCore.getInstance().getTcpClient().send(buffer.array(), 0, buffer.limit(), 2);
			
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Logger.error("sendGetMyViewPlan Send Data Exception");
		}
		
		Logger.debug("sendGetMyViewPlan Send Data");
	}
	

	@Override
	public boolean handlePacket(byte[] packet, int length) {
		try 
		{
			// Parsing stops at length; the first byte is read but not compared with the packet
			// type.
			ByteBuffer buffer = ByteBuffer.wrap(packet, 0, length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			Logger.info("protocol", "Protocol_GetMyPlan parse start");
			byte pid = buffer.get();
			int orgid = buffer.getInt();
			int umid = buffer.getInt();
			byte type = buffer.get();
			short allcount = buffer.getShort();
			// The header is 14 bytes; allcount is logged only, count drives the loop.
			short count = buffer.getShort();
			Logger.info("protocol", "orgid:"+orgid+" umid:"+umid+" type:"+type+" allcount:"+allcount+" count:"+count);
			if(count>0)
			{
				for(int i=0;i<count;i++)
				{
					byte etype = buffer.get();
					int projectid = buffer.getInt();
					byte projecttype = buffer.get();
					int createumid = buffer.getInt();
					
					// The record layout matches GetMyPlanProtocol. The name length byte is read
					// unsigned; short length prefixes are signed, so a short above 32767 makes the
					// allocation throw; only extra is checked against remaining.
					byte sname_l = buffer.get();
					byte[] sname_bs = new byte[sname_l & 0xFF];
					buffer.get(sname_bs);
					String sname = new String(sname_bs);
					
					short smsg_l = buffer.getShort();
					byte[] smsg_bs = new byte[smsg_l];
					buffer.get(smsg_bs);
					String smsg = new String(smsg_bs);
					
					double begintime = buffer.getDouble();
					double endtime = buffer.getDouble();
					
					short datasource_l = buffer.getShort();
					byte[] datasource_bs = new byte[datasource_l];
					buffer.get(datasource_bs);
					String datasource = new String(datasource_bs);
					
					short committelist_l = buffer.getShort();
					byte[] committelist_bs = new byte[committelist_l];
					buffer.get(committelist_bs);
					String committelist = new String(committelist_bs);
					
					short referlist_l = buffer.getShort();
					byte[] referlist_bs = new byte[referlist_l];
					buffer.get(referlist_bs);
					String referlist = new String(referlist_bs);
					
					byte completionrate  = buffer.get();
					byte status = buffer.get();
					
					double createdate = buffer.getDouble();
					double lasteditdate = buffer.getDouble();
					
					byte referstatue = buffer.get();
					
					int extra_length = buffer.getInt();
					if(extra_length > buffer.remaining())
					{
						throw new BufferUnderflowException();
					}
					byte[] extra_bs = new byte[extra_length];
					buffer.get(extra_bs);
					String extra = new String(extra_bs);
					
					LXProjectPlanBean bean = new LXProjectPlanBean();
					// Type 1 separates these beans from the own-plan handler's type 0.
					bean.setType(1);
					bean.setCreatedate(PlanHelper.doubleToLong(createdate));
					bean.setLasteditdate(PlanHelper.doubleToLong(lasteditdate));
					
					// The cursor advances before listeners run, so a listener exception still
					// leaves this record's lasteditdate saved, the reverse of GetMyPlanProtocol.
					setLastGetTime(lasteditdate);
					
					bean.setStartdate(PlanHelper.doubleToLong(begintime));
					bean.setEnddate(PlanHelper.doubleToLong(endtime));
					bean.setOrgid(orgid);
					
					bean.setProjectid(projectid);
					bean.setProjecttype(projecttype);
					bean.setCommittelist(committelist);
					bean.setCompletionrate((int)completionrate);
					
					bean.setCreateumid(createumid);
					bean.setDatasource(datasource);
					bean.setReferlist(referlist);
					bean.setReferstatue(referstatue);
					bean.setSmsg(smsg);
					bean.setSname(sname);
					bean.setStatus(status);
					bean.setExtra(extra);
					
					Logger.info("protocol", " count:"+count+" etype:"+etype+" projectid:"+projectid+" Ex:"+extra);
					Logger.info("protocol", "projecttype:"+projecttype+" createumid:"+createumid+" sname:"+sname+" smsg:"+smsg+" begintime:"+begintime+" endtime:"+endtime+" datasource:"+datasource);
					Logger.info("protocol", "committelist:"+committelist+" referlist:"+referlist+" completionrate:"+completionrate+" status:"+status+" createdate:"+createdate +" lasteditdate:"+lasteditdate+" referstatue:"+referstatue);
					
					// An exception from a listener stops the remaining records and is only
					// printed.
					for(String key :listeners.keySet())
					{
						listeners.get(key).onPlanBean(etype, bean);
					}
				}
			}
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// Returns true even after a parse failure.
		return true;
	}

	public void requestMyViewPlan(){
		
		int umid = UMerCache.getInstance().getSelf().getUmid();
		int orgid = MyApp.instance.enterpriseInfo.getOrgId();
		
		double lastdate =  getLastGetTime();
		Logger.info("getMyViewPlan:"+lastdate);
		// Request type 2, page 0, count 0, with the view-plan cursor.
		sendGetMyViewPlan(umid, orgid, 2, lastdate, 0, 0);
	}
	
	
}
