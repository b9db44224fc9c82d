/*
 * Requests the current user's own plans (request type 1) and parses the 0x7C reply into
 * LXProjectPlanBean objects for registered listeners. requestMyPlan reads the stored last-edit
 * cursor and passes it to sendGetMyPlan. handlePacket parses each record, notifies every listener,
 * then advances the cursor through setLastGetTime, which only moves it forward. The cursor lives
 * in PlanHelper under planKey, apart from the view-plan cursor, so the two syncs progress
 * independently.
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

public class GetMyPlanProtocol implements ProtocolHandler {

	/**
	 * Keyed by caller-chosen strings; each listener is invoked once per record.
	 */
	public HashMap<String,GetMyPlanListener> listeners = new HashMap<String,GetMyPlanListener>();
	
	public static String planKey = "Protocol_GetMyPlan";
	/**
	 * Keeps the cursor monotonic: a time is saved only if later than the stored one, or if it is
	 * 0, which resets it. With 100 stored, 90 is ignored, 120 is saved and 0 resets to 0.
	 */
	public static void setLastGetTime(double time)
	{
		if(getLastGetTime()<time || time==0)
		{
			PlanHelper.saveTime(planKey, 0, time);
		}
	}
	
	/**
	 * Logged at error level on every read, including the read inside each setLastGetTime call.
	 */
	public static double getLastGetTime()
	{
		double time = PlanHelper.getLastTime(planKey, 0);
		
		Logger.error("get my plan time is :"+time);
		
		return time;
	}
	
	/**
	 * 0x7C is also returned by the other plan protocols here; the type byte inside the packet
	 * differs (1, 2, 4 and 5 on send).
	 */
	@Override
	public byte getPacketType() {
		return 0x7C;
	}
	
	
	/**
	 * Only the low 16 bits of index and the low 8 bits of count are sent.
	 */
	public void sendGetMyPlan(int umid,int orgid,int type,double lastdate,int index,int count){
		try {
			
			Logger.info("protocol", "sendGetMyOwnPlan Start umid:"+umid+" orgid:"+orgid+" type:"+type+" lastdate:"+lastdate+" page:"+index+" count:"+count);
			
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
			// 11 is the byte count of the fields after it: 8 timestamp + 2 page + 1 per-page
			// count. The total 1+4+4+1+4+8+2+1 = 25 matches the allocation.
			buffer.putInt(11);
			buffer.putDouble(lastdate);
			buffer.putShort((short) index);
			buffer.put((byte)count);
			
			buffer.flip();
			// After flip the limit is 25, the length sent.
			NetCore.getInstance().getTcpClient().send(buffer.array(), 0, buffer.limit(), 2);
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Logger.error("sendGetMyOwnPlan Send Data Exception");
		}
		 
		Logger.debug("sendGetMyOwnPlan Send Data");
	}

	@Override
	public boolean handlePacket(byte[] packet, int length) {
		try 
		{
			// Wrapping with length bounds the parse, so a short packet raises
			// BufferUnderflowException; the first byte is read but not compared with the packet
			// type.
			ByteBuffer buffer = ByteBuffer.wrap(packet, 0, length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			Logger.info("protocol", "Protocol_GetMyPlan parse start");
			byte pid = buffer.get();
			int orgid = buffer.getInt();
			int umid = buffer.getInt();
			byte type = buffer.get();
			// The header is 14 bytes; allcount is only logged, and count alone sets how many
			// records are read.
			short allcount = buffer.getShort();
			short count = buffer.getShort();
			Logger.info("protocol", "orgid:"+orgid+" umid:"+umid+" type:"+type+" allcount:"+allcount+" count:"+count);
			if(count>0)
			{
				
				for(int i=0;i<count;i++)
				{
					/*
					1BYTE	Etype
					4BYTE	projectid
					1BYTE	projecttype
					4BYTE	createumid
					1BYTE 	sname长度	byte长度
					SNAME	Byte[]
					2BYTE 	smsg长度	byte长度
					SMSG	Byte[]
					8BYTE	Begindata时间
					8BYTE	enddata时间
					2BYTE	datasource长度	byte长度
					DATASOURCE	byte[]
					2BYTE	committelist长度	byte长度
					COMMITTELIST	byte[]
					2BYTE	referlist长度	byte长度
					REFERLIST	byte[]
					1BYTE	completionrate
					1BYTE	status
					8BYTE	createdate时间戳
					8BYTE	lasteditdate时间戳
					1BYTE	referstatue
					4BYTE	extra长度
					EXTRA	byte[]
					*/
					
					byte etype = buffer.get();
					int projectid = buffer.getInt();
					byte projecttype = buffer.get();
					int createumid = buffer.getInt();
					
					// The sname length byte is read unsigned; the short prefixes are signed. A short
					// above 32767 reads as negative, and the allocation throws, ending the parse with false. Only extra
					// is checked against remaining; other overruns surface as
					// BufferUnderflowException.
					int sname_l = buffer.get() & 0xFF;
					byte[] sname_bs = new byte[sname_l];
					buffer.get(sname_bs);
					String sname = new String(sname_bs);
					
					short smsg_l = buffer.getShort();
					byte[] smsg_bs = new byte[smsg_l];
					buffer.get(smsg_bs);
					String smsg = new String(smsg_bs);
					
					// Times are little-endian doubles, converted with PlanHelper.doubleToLong when
					// set on the bean.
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
					// Type 0 marks beans from this handler; the view-plan handler sets 1.
					bean.setType(0);
					bean.setOrgid(orgid);
					
					bean.setProjectid(projectid);
					bean.setProjecttype(projecttype);
					bean.setCommittelist(committelist);
					bean.setCompletionrate((int)completionrate);
					
					bean.setCreatedate(PlanHelper.doubleToLong(createdate));
					bean.setLasteditdate(PlanHelper.doubleToLong(lasteditdate));
					
					bean.setStartdate(PlanHelper.doubleToLong(begintime));
					bean.setEnddate(PlanHelper.doubleToLong(endtime));
					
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
					
					// Listeners run before the cursor advances, so if one throws, this record's
					// lasteditdate is not saved and false is returned, while earlier records keep
					// their delivered data and advanced cursor.
					for(String key :listeners.keySet())
					{
						listeners.get(key).onGetMyPlan(etype, bean);
					}
					
					// Because setLastGetTime only moves forward, a full parse leaves the cursor at
					// the largest lasteditdate among the records, whatever their order; a
					// lasteditdate of 0 resets it.
					setLastGetTime(lasteditdate);
					
				}
			}
			
		} 
		catch (Exception e) 
		{
			Logger.error("Protocol_GetMyPlan get exception.");
			e.printStackTrace();
			// False only when parsing or a listener threw; a count of zero still returns true.
			return false;
		}
		
		return true;
	}
	
	public void requestMyPlan(){
		
		// Sends request type 1 with page 0 and count 0, using the saved own-plan cursor.
		int umid = UMerCache.getInstance().getSelf().getUmid();
		int orgid = MyApp.instance.enterpriseInfo.getOrgId();
		double lastdate =  getLastGetTime();
		Logger.info("getMyOwnPlan:"+lastdate);
		sendGetMyPlan(umid, orgid, 1, lastdate, 0, 0);
	}

}
