package cn.beldano.umlx.todo.protocol;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.umlx.bean.todo.LXTodoBean;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TodoListProtocol implements ProtocolHandler{

	@Override
	public byte getPacketType() {
		return 0x7d;
	}
	
	public HashMap<String,TodoListListener> listeners=new HashMap<String, TodoListListener>();
	
	/**
	 * A later date replaces the stored one and 0 always overwrites it. The slot is looked up by
	 * name only, so it is shared across every orgid and page.
	 */
	public static void saveLastDate(double date){
		double cdate=getLastDate();
		if(cdate<date || date==0){
			MyApp.instance.setLastTime("Protocol_GetMyToDo",0, 0, date);
		}
	}
	
	public static double getLastDate(){
		return MyApp.instance.getLastTimeById("Protocol_GetMyToDo");
	}
	
	/**
	 * The stored date is read at send time, so any reply handled before the next send has already
	 * moved it forward.
	 */
	public void sendTodoRequest(int umid,int orgid,int type,int page,int count){
		try {
			double lastTime = getLastDate();
			Logger.info("protocol", "sendGetMyToDo Start umid:" + umid
					+ " orgid:" + orgid + " type:" + type + " lastdate:"
					+ lastTime + " page:" + page + " " + "count:" + count);
			int packetsize = 1 + 4 + 4 + 1 + 4;
			// lastTime (8 bytes), page as a short and count as one byte, for 25 bytes in total; a
			// count above 255 keeps only its low 8 bits.
			int packetbody = 8 + 2 + 1;
			packetsize += packetbody;
			ByteBuffer data = ByteBuffer.allocate(packetsize);
			data.order(ByteOrder.LITTLE_ENDIAN);
			data.put(getPacketType());
			data.putInt(orgid);
			data.putInt(umid);
			data.put((byte) type);
			data.putInt(packetbody);
			data.putDouble(lastTime);
			data.putShort((short) page);
			data.put((byte) count);
			data.flip();
			NetCore.getInstance().getTcpClient()
					.send(data.array(), 0, data.limit(), 2);

		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("sendGetMyToDo Send Data Exception");
		}
		Logger.debug("sendGetMyToDo Send Data");
	}
	
	@Override
	public boolean handlePacket(byte[] data, int len) {
		try {
			ByteBuffer byteBuffer = ByteBuffer.wrap(data, 0, len);
			byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
			Logger.info("protocol", "Protocol_GetMyToDo parse start");
			byteBuffer.get();
			int orgid=byteBuffer.getInt();
			int umid=byteBuffer.getInt();
			byte type=byteBuffer.get();
			// pagecountall is only logged; pagecount is the number of entries that follow and
			// drives the loop.
			short pagecountall=byteBuffer.getShort();
			short pagecount=byteBuffer.getShort();
			Logger.info("protocol", "orgid:"+orgid+" umid:"+umid+" type:"+type+" allcount:"+pagecountall+" count:"+pagecount);
			if(pagecount>0){
				// Starts at 0, so if every lastedittime is 0 or less, saveLastDate(0) resets the
				// stored date. Example: edit times 10.5 and 12.0 leave 12.0.
				double maxLastDate=0;
				List<LXTodoBean> unreadtodos=new ArrayList<LXTodoBean>();
				List<LXTodoBean> readedtodo=new ArrayList<LXTodoBean>();
				
				for(int i=0;i<pagecount;i++){
					int jobid=byteBuffer.getInt();
					int createumid=byteBuffer.getInt();
					// The length byte is read unsigned, so sname may be up to 255 bytes.
					byte[] tempb=new byte[byteBuffer.get() & 0xFF];
					byteBuffer.get(tempb);
					String sname=new String(tempb);
					

					tempb=new byte[byteBuffer.getShort()];
					byteBuffer.get(tempb);
					String smsg=new String(tempb);
					
					double begintime=byteBuffer.getDouble();
					// Wire dates are doubles; StringUtils.toDate converts each to a Date and the
					// bean keeps epoch milliseconds.
					long st=StringUtils.toDate(begintime).getTime();
					double endtime=byteBuffer.getDouble();
					long et=StringUtils.toDate(endtime).getTime();
					
					tempb=new byte[byteBuffer.getShort()];
					byteBuffer.get(tempb);
					String datasource=new String(tempb);
					
					tempb=new byte[byteBuffer.getShort()];
					byteBuffer.get(tempb);
					String committelist=new String(tempb);
					
					byte status=byteBuffer.get();
					double createtime=byteBuffer.getDouble();
					long createdate=StringUtils.toDate(createtime).getTime();
					double lastedittime=byteBuffer.getDouble();
					long lasteditdate=StringUtils.toDate(lastedittime).getTime();
					maxLastDate= lastedittime > maxLastDate ? lastedittime:maxLastDate;
					
					
					
					byte edittype=byteBuffer.get();
					byte important=byteBuffer.get();
					byte warn1=byteBuffer.get();
					byte warn2=byteBuffer.get();
					byte warn3=byteBuffer.get();
					int extraLen=byteBuffer.getInt();
					// The thrown exception ends the whole page, so no listener is called and the
					// stored date stays unchanged.
					if(extraLen<0 || extraLen>byteBuffer.remaining()){
						throw new java.nio.BufferUnderflowException();
					}
					tempb=new byte[extraLen];
					byteBuffer.get(tempb);
					String extra=new String(tempb);
					
					LXTodoBean todob=new LXTodoBean(jobid, createumid, sname, st, et, datasource, committelist, status, createdate, lasteditdate, edittype, important, warn1, warn2, warn3, extra, smsg, orgid);
					// Status 1 goes to readedtodo; every other value, including 0, goes to
					// unreadtodos.
					if(status==1){
						readedtodo.add(todob);
					}else{
						unreadtodos.add(todob);
					}
					
					
					Logger.info("protocol", "===>>>>count:"+pagecount+" jobid:"+jobid+" orgid:"+orgid+" Ex:"+extra);
					Logger.info("protocol", "createumid:"+createumid+" sname:"+sname+" smsg:"+smsg+" begintime:"+begintime+" endtime:"+endtime+" datasource:"+datasource);
					Logger.info("protocol", "committelist:"+committelist+" status:"+status+" createdate:"+createtime+" lasteditdate:"+lastedittime+" referstatue:");
					Logger.info("protocol", "<<<<====edittype:"+edittype+" important:"+important+" warn1:"+warn1+" warn2:"+warn2+" warn3:"+warn3);
				}
				
				// Saved before the listeners run, so a listener that sends a new request already
				// uses the newer date.
				saveLastDate(maxLastDate);
				Set<String> keys=listeners.keySet();
				Iterator<String> iterator = keys.iterator();
				while(iterator.hasNext()){
					String k=iterator.next();
					TodoListListener todoListListener=listeners.get(k);
					todoListListener.onTodoList(unreadtodos, readedtodo,pagecount,orgid);
				}
				
			}else{
				Set<String> keys=listeners.keySet();
				Iterator<String> iterator = keys.iterator();
				while(iterator.hasNext()){
					String k=iterator.next();
					TodoListListener todoListListener=listeners.get(k);
					// With no entries the listeners get null for both lists, not empty ones, so
					// they must check for null.
					todoListListener.onTodoList(null, null,pagecount,orgid);
				}
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return true;
	}

}
