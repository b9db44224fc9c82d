/*
 * Fetches colleague logs over the TCP link and turns each reply entry into an LXLogBean for every
 * registered listener. requestColleagueLogs builds a type-1 request that carries the newest raw
 * last-modified time seen so far. handlePacket parses the reply, stores each entry's raw last date
 * through saveLastDate, and calls onColleagueLog once per entry. That time is stored under logTag,
 * which refreshTag rebuilds from the current organisation whenever the enterprise login is active,
 * so each organisation keeps its own watermark.
 */
package cn.beldano.umlx.callback;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.bean.notepad.LXLogBean;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 通讯录内日志操作,获取
 * 
 */
public class ColleagueLogProtocol implements ProtocolHandler {

	/**
	 * Storage key for the last-date watermark. It is static, so every instance shares it, and
	 * refreshTag rewrites it before each read.
	 */
	public static String logTag = "";
	
	/**
	 * Listeners keyed by a caller-chosen string; a second put with the same key replaces the
	 * first. Each parsed entry and each parse failure goes to all of them, in HashMap iteration
	 * order.
	 */
	public HashMap<String, ColleagueLogListener> listeners = new HashMap<String, ColleagueLogListener>();
	
	/**
	 * Keeps the largest raw last date seen: a value is written only when it is newer than the
	 * stored one. The exception is 0, which always overwrites and so resets the watermark.
	 * getLastDate runs first and refreshes logTag, so the write lands under the current
	 * organisation's key.
	 */
	public static void saveLastDate(long lastDate){
		if(getLastDate() < lastDate || lastDate == 0){
			MyApp.instance.putLong(logTag, lastDate);
		}
	}
	
	public static void refreshTag(){
		if(MyApp.instance.enterpriseLoggedIn){
			logTag  = "LXProtocol_LogGetColleague" + MyApp.instance.enterpriseInfo.getOrgId();
		}
	}
	
	/**
	 * Until refreshTag has built a tag, this returns 0 instead of reading storage.
	 */
	public static long getLastDate(){
		refreshTag();
		if(StringUtils.isNotEmpty(logTag))
			return MyApp.instance.getLong(logTag);
		else
			return 0;
	}
	
	@Override
	public byte getPacketType() {
		return 123;
	}

	/**
	 * Reply layout, little-endian: pid(1), orgId(4), umid(4), type(1), allcount(2), count(2), then
	 * count entries. Each entry is userIdSize(1)+userId, msgId(4), createDate(8), lastDate(8),
	 * etype(1), msgType(1), titleSize(1)+title, contentSize(4)+content, remarkSize(4)+remark. The
	 * packet is re-read from byte 0, so this works whether it is called directly or through the
	 * dispatcher. Any read past the end lands in the catch, which tells listeners (-1, null) and
	 * returns false. Listeners already called for earlier entries keep those beans.
	 */
	@Override
	public boolean handlePacket(byte[] data, int len) {

		byte pid = data[0];
		if (pid != getPacketType())
			return false;
		try {
			Logger.debug(logTag, "parse start.");
			ByteBuffer in = ByteBuffer.wrap(data);
			in.order(ByteOrder.LITTLE_ENDIAN);
			pid = in.get();
			int ordid = in.getInt();
			int umid = in.getInt();
			byte type = in.get();
			short allcount = in.getShort();
			short count = in.getShort();
			
			Logger.debug(logTag, "get pid="+pid+",orgId="+ordid+",umid="+umid+",type="+type+",allcount="+allcount+",count="+count);
			
			for(int i=0; i<count; i++){
				// one bean
				int userIdSize = in.get() & 0xFF;
				byte[] userIdBuf = null;
				String userId = "";
				// Length bytes are read as unsigned, so a field is read when its length byte is 1 to
				// 255.
				if(userIdSize > 0){
					userIdBuf  =  new byte[userIdSize];
					in.get(userIdBuf);
					userId = new String(userIdBuf);
				}
				
				int msgId = in.getInt();
				long createDate = in.getLong();
				long lastdate = in.getLong();
				byte etype = in.get();
				byte msgType = in.get();
				
				Logger.warn("etype:"+etype);
				
				int titleSize = in.get() & 0xFF;
				byte[] titleBuf = null;
				String title = "";
				if(titleSize > 0){
					titleBuf  =  new byte[titleSize];
					in.get(titleBuf);
					title = new String(titleBuf);
				}
				int contentSize = in.getInt();
				byte[] contentBuf = null;
				String content = "";
				if(contentSize > 0){
					// The 4-byte length is checked against the bytes left before allocating, so a
					// corrupt length fails straight into the catch. A zero or negative length
					// leaves the field empty.
					if(contentSize > in.remaining())
						throw new BufferUnderflowException();
					contentBuf  =  new byte[contentSize];
					in.get(contentBuf);
					content = new String(contentBuf);
				}
				
				int remarksize = in.getInt();
				String remark = "";
				if(remarksize > 0){
					if(remarksize > in.remaining())
						throw new BufferUnderflowException();
					byte[] buf  =  new byte[remarksize];
					in.get(buf);
					remark = new String(buf);
				}
				
				LXLogBean bean = new LXLogBean();
				bean.setIsOwn(1); // 1 - 通讯录的
				bean.setUserId(userId);
				bean.setOrgId(ordid);
				bean.setMsgId(msgId);
				bean.setType(msgType);
				// The raw server value is stored, not the converted one, because
				// requestColleagueLogs sends it back unchanged.
				saveLastDate(lastdate);
				long create = StringUtils.convertTime(createDate);
				long last = StringUtils.convertTime(lastdate);
				bean.setCreateDate(create);
				bean.setLastDate(last);
				bean.setTitle(title);
				bean.setContent(content);
				bean.setRemark(remark);
				bean.setLocalStatus(true);
				
				Logger.warn("get Colleague data:"+bean);
				
				// Called once per entry, with that entry's etype passed through as read.
				Iterator<String> keys = listeners.keySet().iterator();
				while(keys.hasNext()){
					String key = keys.next();
					listeners.get(key).onColleagueLog(etype, bean);
				}
			}
			return true;
		} catch (Exception e) {
			Logger.debug(logTag, "parse get a error.");
			e.printStackTrace();
			Iterator<String> keys = listeners.keySet().iterator();
			while(keys.hasNext()){
				String key = keys.next();
				listeners.get(key).onColleagueLog(-1, null);
			}
			Logger.debug(logTag, "parse end.");
		}
		return false;
	}
	
	public void requestColleagueLogs(int page, int count) {
		try{
			Logger.debug(logTag,"getColleagueLogList start.");
			
			int umid = UMerCache.getInstance().getSelf().getUmid();
			int orgid = MyApp.instance.enterpriseInfo.getOrgId();
			int type = 1;
			// Body: lastDate(8) + page(2) + count(1) = 11 bytes. len adds pid(1), orgId(4),
			// umid(4), type(1) and the size field(4), for 25 in all.
			int allsize = 8 + 2 + 1;
			int len = 1+4+4+1+4+allsize;
			
			ByteBuffer buf = ByteBuffer.allocate(len);
			buf.order(ByteOrder.LITTLE_ENDIAN);
			// api
			buf.put(getPacketType());
			// ordId
			buf.putInt(orgid);
			// umid
			buf.putInt(umid);
			// type
			buf.put((byte) type);
			// size
			buf.putInt(allsize);
			//lastDate
			buf.putLong(getLastDate());
			//page
			buf.putShort((short)page);
			//count
			buf.put((byte)count);
			
			// flip sets the limit to 25, so send transmits exactly the bytes written.
			buf.flip();
			
			Logger.info("this.type:" + getPacketType());
			Logger.info("ordId:" + orgid);
			Logger.info("umid:" + umid);
			Logger.info("TYPE:" + type);
			Logger.info("allsize:" + allsize);
			Logger.info("lastDate:" + getLastDate());
			Logger.info("page:" + page);
			Logger.info("count:" + count);
			
			Logger.debug(logTag, "getColleagueLogList sending.");
			
			NetCore.getInstance().getTcpClient().send(buf.array(), 0, buf.limit(), 2); // 发送
		}catch(Exception e){
			Logger.error(logTag, "getColleagueLogList get a error.");
			e.printStackTrace();
		}
		Logger.debug(logTag, "getColleagueLogList end.");
	}
	/**
	 * 请求第一页
	 */
	public void requestFirstPage(){
		requestColleagueLogs(0,0);
	}
}
