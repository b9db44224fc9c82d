/*
 * Requests the execution details of a to-do job and parses the reply into commit-detail beans for
 * registered listeners. Each request carries the date stored under
 * "Protocol_GetToDoExecuteDetail". Each reply with records moves that date forward to its newest
 * commit date, so later requests start from that point.
 */
package cn.beldano.umlx.todo.protocol;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.umlx.bean.todo.LXToDoCommitDetailBean;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ToDoExecuteDetailProtocol implements ProtocolHandler
{
	/**
	 * Keyed by a caller-chosen name; registering again under the same key replaces the earlier
	 * listener.
	 */
	public HashMap<String, ToDoExecuteDetailListener> listeners=new HashMap<String, ToDoExecuteDetailListener>();
	
	public static void requestSince(double lastdate){
		
		double ld=getLastDate();
		// The stored date only moves forward, except that zero resets it: with 100 stored, 90
		// leaves 100, while 120 or 0 is written.
		if(ld<lastdate || lastdate==0)MyApp.instance.setLastTime("Protocol_GetToDoExecuteDetail", 0,0,lastdate);
	}
	
	public static double getLastDate(){
		return MyApp.instance.getLastTimeById("Protocol_GetToDoExecuteDetail");
	}
	
	private static byte[] readBytes(ByteBuffer bb, int len){
		// The length is checked before allocating, so a negative or overlong length throws and
		// handlePacket's catch ends parsing.
		if(len<0 || len>bb.remaining())throw new BufferUnderflowException();
		byte[] b=new byte[len];
		bb.get(b);
		return b;
	}
	
	@Override
	public byte getPacketType() {
		return 125;
	}
	
	/**
	 * 获取ToDo执行详情
	 * @param umid
	 * @param orgid
	 * @param type
	 * @param jobid
	 * @param userid
	 */
	public void sendExecuteDetailRequest(int umid, int orgid, int type,int jobid,String userid){
		// A zero umid means the current user.
		if(umid==0)umid=UMerCache.getInstance().getSelf().getUmid();
		double lastdate=getLastDate();
		try{
			Logger.info("protocol", "GetToDoExecuteDetail Start umid:"+umid+" orgid:"+orgid+" type:"+type+
					" lastdate:"+lastdate+" jobid:"+jobid+" extra:"+userid);
			
			byte[] tuserid=userid.getBytes();
			// The payload is jobid (4), lastdate (8), userid length (4) and the userid bytes; the
			// extra 14 bytes in the allocation hold the header of type, orgid, umid, subtype and
			// datasize. For userid "ab", datasize is 18 and the buffer is 32 bytes.
			int datasize=4+12+tuserid.length;

			ByteBuffer bb=ByteBuffer.allocate(datasize+14);
			bb.order(ByteOrder.LITTLE_ENDIAN);			
			
			bb.put(getPacketType());
			bb.putInt(orgid);
			bb.putInt(umid);
			bb.put((byte)type);
			bb.putInt(datasize);

			bb.putInt(jobid);
			bb.putDouble(lastdate);
			bb.putInt(tuserid.length);
			bb.put(tuserid);
			
			((Buffer)bb).flip();
			
			NetCore.getInstance().getTcpClient().send(bb.array(), 0, bb.limit(), 2);
		}catch(Exception e){
			e.printStackTrace();
			Logger.error("GetToDoExecuteDetail Send Data Exception");
		}

		Logger.debug("GetToDoExecuteDetail Send Data");
	}
	@Override
	public boolean handlePacket(byte[] data, int size) {
		try {
			ByteBuffer bb = ByteBuffer.wrap(data, 0, size);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			// packet type
			bb.get();
			int orgid=bb.getInt();
			int umid=bb.getInt();
			byte type=bb.get();
			int jobid=bb.getInt();
			// The reply has no datasize field, and a 16-bit record count follows jobid directly; a
			// count of zero or less leaves datasource null.
			short refercount=bb.getShort();
			Logger.info("protocol", "Protocol_GetToDoExecuteDetail parse start orgid:"+orgid+
					" umid:"+umid+" type:"+type+" jobid:"+jobid+" refercount:"+refercount);
			List<LXToDoCommitDetailBean> datasource=null;
			double maxdate=0;
			if(refercount>0){
				datasource=new ArrayList<>();
				for(int i=0;i<refercount;i++){
					// Each record holds a 1-byte userid length, a 2-byte message length, a rate
					// byte, a commit-date double, a daily-log byte and a 4-byte extra length, with
					// each length followed by its bytes.
					byte b[]=readBytes(bb, bb.get());
					String userid=new String(b);
					b=readBytes(bb, bb.getShort());
					String smsg=new String(b);
					byte completionrate=bb.get();
					double committedate=bb.getDouble();
					long ctime=StringUtils.toDate(committedate).getTime();
					byte isdailylog=bb.get();
					b=readBytes(bb, bb.getInt());
					String extra=new String(b);
					datasource.add(new LXToDoCommitDetailBean(orgid, jobid, umid, userid, smsg, completionrate, ctime, isdailylog, extra));
					Logger.info("protocol", " userid:"+userid+" umid:"+umid+" smsg:"+smsg+" completionrate:"+completionrate+" \ncommittedate:"+committedate+" isdailylog:"+isdailylog+" extra:"+extra);
					if(committedate>maxdate)maxdate=committedate;
				}
				requestSince(maxdate);
			}
			// Listeners run only when the whole reply parsed; a failure in the loop above skips
			// them.
			for(String key:listeners.keySet()){
				ToDoExecuteDetailListener l=listeners.get(key);
				l.onExecuteDetail(datasource,refercount,jobid,umid,orgid);
			}
		}catch(Exception e){
			e.printStackTrace();
			Logger.error("Protocol_GetToDoExecuteDetail parse Exception");
		}
		return true;
	}	
}
