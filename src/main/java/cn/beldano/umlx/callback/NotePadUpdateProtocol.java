/*
 * Fetches notepad changes newer than a saved timestamp and hands each parsed record to registered
 * listeners. requestUpdate sends the stored date as a cursor. handlePacket parses the 0x7A reply,
 * builds one NotePadBean per record and stores the packet's date in shared preferences for the
 * next request. Listeners are kept in a map keyed by caller-chosen strings and iterated in HashMap
 * order for every record.
 */
package cn.beldano.umlx.callback;

import android.content.SharedPreferences;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.umlx.bean.notepad.NotePadBean;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

public class NotePadUpdateProtocol implements ProtocolHandler {
	
	public static String lastDateKey = "NotePadUpdateLastDate";
	/**
	 * Uses commit(), which writes synchronously, so the cursor is persisted before the next
	 * requestUpdate reads it.
	 */
	public static void saveLastDate(long date){
		SharedPreferences.Editor ed = MyApp.instance.preferences.edit();
		ed.putLong(lastDateKey, date);
		ed.commit();
	}
	/**
	 * Returns 0 when no cursor has been saved yet; requestUpdate sends this value unchanged.
	 */
	public static long getLastDate(){
		return MyApp.instance.preferences.getLong(lastDateKey, 0);
	}
	
	/**
	 * Reusing a key replaces the earlier listener; every listener is called once per parsed
	 * record.
	 */
	public HashMap<String,NotePadUpdateListener> listeners = new HashMap<String,NotePadUpdateListener>();

	@Override
	public byte getPacketType() {
		return 0x7A;
	}

	@Override
	public boolean handlePacket(byte[] packet, int length) {
		
		// Only packets whose first byte is 0x7A are parsed; the whole array is wrapped regardless
		// of the length argument.
		if(packet[0]==getPacketType())
		{
			try 
			{
				ByteBuffer buffer = ByteBuffer.wrap(packet);
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				
				// The header is 18 bytes (1 id + 4 umid + 1 type + 8 date + 2 total + 2 count);
				// only count drives the loop, so zero or a negative count parses no records.
				byte pid = buffer.get();
				int umid = buffer.getInt();
				byte type = buffer.get();
				long date = buffer.getLong();
				short allCount = buffer.getShort();
				short count = buffer.getShort();
				
				Logger.debug("LXProtocol_NotePadUpdate", "allCount:"+allCount+",count:"+count);
				
				for(int i = 0; i<count; i++){
					
					int msgid = buffer.getInt();
					//4Byte	消息id
					
					long createDate = buffer.getLong();
					//8Byte	消息创建时间戳
					
					long lastDate = buffer.getLong();
					//8Byte	消息最后一次编辑时间戳
					
					byte eType = buffer.get();
					//1Byte	操作类型
					
					byte msgType = buffer.get();
					//1Byte	消息类型
					
					int titleLen = buffer.get() & 0xFF;
					//1Byte	标题长度（byte）
					
					String title = "";
					// titleLen is read as an unsigned byte, so lengths up to 255 are consumed.
					if(titleLen>0){
						byte[] tempByteDatas = new byte[titleLen];
						buffer.get(tempByteDatas);
						title = new String(tempByteDatas);
					}
					
					// Checking against remaining before allocating means an oversized content or
					// remark length ends parsing through the catch below instead of allocating a
					// huge array.
					int contentLen = buffer.getInt();
					if(contentLen > buffer.remaining()){
						throw new BufferUnderflowException();
					}
					//4Byte	内容长度（byte）
					
					String content = "";
					if(contentLen>0){
						byte[] tempByteDatas = new byte[contentLen];
						buffer.get(tempByteDatas);
						content = new String(tempByteDatas);
					}
					
					int remarkLen = buffer.getInt();
					if(remarkLen > buffer.remaining()){
						throw new BufferUnderflowException();
					}
					//4Byte	备注长度（byte）
					
					String remark = "";
					if(remarkLen>0){
						byte[] tempByteDatas = new byte[remarkLen];
						buffer.get(tempByteDatas);
						remark = new String(tempByteDatas);
					}
					
					Logger.debug("LXProtocol_NotePadUpdate", "get pid="+pid+",umid="+umid+",type="+type+",date="+date+",msgId="+msgid+",createData="+createDate+",lastDate="+lastDate+",eType="+eType+",msgType="+msgType+",title="+title+",content="+content+",remark="+remark);
					
					// The packet-level date, not the record's own timestamps, becomes the next
					// request's cursor; it is rewritten for each record with the same value.
					saveLastDate(date);
					
					NotePadBean bean = new NotePadBean();
					bean.setMsgId(msgid);
					
					// Wire timestamps pass through StringUtils.convertTimestamp before being set
					// on the bean.
					long createTime = StringUtils.convertTimestamp(createDate);
					long lastTime =  StringUtils.convertTimestamp(lastDate);
					
					Logger.info("createDate:"+createTime+",lastDate"+lastTime);
					
					bean.setCreateDate(createTime);
					bean.setLastDate(lastTime);
					bean.setType(msgType);
					bean.setTitle(title);
					bean.setContent(content);
					bean.setRemark(remark);
					bean.setLocalStatus(true);
					
					// Listeners get the record's operation type and the packet date; an exception
					// from any listener is caught below and skips the remaining records.
					for(String key:listeners.keySet()){
						listeners.get(key).onNotePadUpdate(eType, date, bean);
					}
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		// False is returned whether or not parsing succeeded.
		return false;
	}
	
	public void requestUpdate(){
		Logger.info("LXProtocol_NotePadUpdate", "getUpdate start.");
		int umid = UMerCache.getInstance().getSelf().getUmid();
		try 
		{
			// The request is 14 bytes: 1 packet type + 4 umid + 1 constant 1 + 8 saved date,
			// little-endian like the reply.
			ByteBuffer buffer = ByteBuffer.allocate(1+4+1+8);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			
			buffer.put(getPacketType());
			buffer.putInt(umid);
			buffer.put((byte)1);
			buffer.putLong(getLastDate());
			
			// flip sets the limit to the 14 bytes written, which is the length passed to send.
			buffer.flip();
			Logger.info("LXProtocol_NotePadUpdate","getUpdate send data...");
			NetCore.getInstance().getTcpClient().send(buffer.array(), 0, buffer.limit(), 2);
		} 
		catch (Exception e) 
		{
			Logger.info("LXProtocol_NotePadUpdate", "getUpdate get a error.");
			e.printStackTrace();
		}
		Logger.info("LXProtocol_NotePadUpdate", "getUpdate end.");
	}
}
