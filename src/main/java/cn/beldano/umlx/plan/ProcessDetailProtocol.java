/*
 * Requests the commit details of one project and turns the reply into LXProjectPlanCommitDetail
 * objects. requestDetail reads the last commit date stored for that project and sends it with
 * sub-type 3, which PlanProtocolDispatcher routes to handlePacket here. Each reply entry updates
 * that stored date, so the next request carries the newest date seen. Each entry is passed to the
 * listeners as soon as it is parsed.
 */
package cn.beldano.umlx.plan;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanCommitDetail;
import cn.beldano.umlx.ui.project.plan.PlanHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ProcessDetailProtocol implements ProtocolHandler{

	@Override
	public byte getPacketType() {
		return 0x7c;
	}

	
	public HashMap<String,ProcessDetailListener> listeners=new HashMap<String, ProcessDetailListener>();
	
	/**
	 * Stops the stored date from going backwards, but 0 always overwrites. Example: with 5.0
	 * stored, date 3.0 leaves 5.0, date 8.0 stores 8.0, and date 0 resets it.
	 */
	public static void saveLastDate(int id,double date){
		double cdate=getLastDate(id);
		if(cdate<date || date==0){
			PlanHelper.saveTime("Protocol_GetProcessDetail",id, date);
		}
	}
	
	public static double getLastDate(int id) {
		return PlanHelper.getLastTime("Protocol_GetProcessDetail",id);
		
	}
	
	/**
	 * The argument is both the key for the stored date and the projectid sent; the sub-type byte
	 * is fixed at 3.
	 */
	public void requestDetail(int type){
		int umid=PlanHelper.getCurrentUmid();
		int orgid=PlanHelper.getOrgId();
		double lastTime = getLastDate(type);
		Logger.error("getDetail projectId:" + type);
		sendDetail(umid, orgid, 3, type, lastTime, "");
	}
	
	public void sendDetail(int umid,int orgid,int type,int projectid,double lastTime,String extra){
		try {
			Logger.info("protocol", "getProcessdetail Start umid:" + umid+ " orgid:" + orgid + " type:" + type
					+ " lastdate:" + lastTime + " projectid:" + projectid + " extra:" + extra);			
			byte[] extraB = extra.getBytes();
			
			int packetsize = 1 + 4 + 4 + 1 + 4;
			// projectid, lastTime, extra length and extra; with an empty extra the body is 16
			// bytes and the packet 30.
			int packetbody = 4 + 8 + 4 + extraB.length;
			packetsize+=packetbody;
			ByteBuffer data = ByteBuffer.allocate(packetsize);
			data.order(ByteOrder.LITTLE_ENDIAN);
			data.put(getPacketType());
			data.putInt(orgid);
			data.putInt(umid);
			data.put((byte)type);
			data.putInt(packetbody);
			data.putInt(projectid);
			data.putDouble(lastTime);
			data.putInt(extraB.length);
			data.put(extraB);
			data.flip();
			NetCore.getInstance().getTcpClient().send(data.array(), 0, data.limit(), 2);
			
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("getProcessdetail Send Data Exception");
		}
		Logger.debug("getProcessdetail Send Data");
		
	}
	
	@Override
	public boolean handlePacket(byte[] data, int len) {
		try {
			ByteBuffer byteBuffer = ByteBuffer.wrap(data, 0, len);
			byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
			byteBuffer.get();
			int orgid=byteBuffer.getInt();
			int umid=byteBuffer.getInt();
			byte type=byteBuffer.get();
			int projectid=byteBuffer.getInt();
			// The reply is read without a body length: the sub-type is followed directly by
			// projectid and the entry count. A count of zero or less notifies no listener.
			short refercount=byteBuffer.getShort();
			Logger.info("protocol", "Protocol_GetProcessDetail parse start orgid:"+orgid+" umid:"+umid+" type:"+type+" projectid:"+projectid+" refercount:"+refercount);
			if(refercount>0){
				for(int i=0;i<refercount;i++){
					// Each entry holds userid with a 1-byte length, smsg with a 2-byte length,
					// completion rate, commit date, daily-log flag and extra with a 4-byte length.
					byte[] tempb=new byte[byteBuffer.get()];
					byteBuffer.get(tempb);
					String userid=new String(tempb);
					
					tempb=new byte[byteBuffer.getShort()];
					byteBuffer.get(tempb);
					String smsg=new String(tempb);
					
					byte completionrate=byteBuffer.get();
					double committedate=byteBuffer.getDouble();

					byte isdailylog=byteBuffer.get();
					int extraLen=byteBuffer.getInt();
					// Checks the extra length before allocating; the exception ends parsing, and
					// entries already passed to listeners stay delivered.
					if(extraLen<0 || extraLen>byteBuffer.remaining()){
						throw new java.nio.BufferUnderflowException();
					}
					tempb=new byte[extraLen];
					byteBuffer.get(tempb);
					String extra=new String(tempb);
					saveLastDate(projectid, committedate);
					
					StringBuffer sbf=new StringBuffer();
					sbf.append(" userid:").append(userid).append(" umid:").append(umid).append(" smsg:").append(smsg).append(" completionrate:").append(completionrate)
					.append(" \ncommittedate:").append(committedate).append(" isdailylog:").append(isdailylog).append(" extra:").append(extra);
					Logger.info("protocol", sbf.toString());
					
					LXProjectPlanCommitDetail detail=new LXProjectPlanCommitDetail();
					detail.setProjectid(projectid);
					detail.setCommittedate(PlanHelper.doubleToLong(committedate));
					saveLastDate(projectid,committedate);
					detail.setCompletionrate(completionrate);
					detail.setUserid(userid);
					detail.setOrgid(orgid);
					detail.setSmsg(smsg);
					detail.setExtra(extra);
					detail.setIsdailylog(isdailylog);

					// Listeners have no try of their own, so one that throws ends parsing of the
					// remaining entries through the catch below.
					Set<String> keys=listeners.keySet();
					Iterator<String> iterator = keys.iterator();
					while(iterator.hasNext()){
						String k=iterator.next();
						ProcessDetailListener processDetailListener=listeners.get(k);
						processDetailListener.onDetail(detail);
					}
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("Protocol_GetProcessDetail parse Exception:" + e);
		}
		return true;
	}

	
	
}
