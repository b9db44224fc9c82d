/*
 * Fetches the logs of one person, identified by a phone string, and hands each reply entry to
 * listeners as an LXLogBean with isOwn 2. requestPersonLogs sends a type-2 request carrying that
 * person's last-date watermark. handlePacket parses entries that also carry review text, a review
 * flag and a review date. Watermarks are stored per organisation and phone under logTag, which
 * refreshTag rebuilds for the given phone before every read or write.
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
 * 指定人员日志操作
 * 
 */
public class PersonLogProtocol implements ProtocolHandler {

	/**
	 * Static and shared across phones. It holds the key for whichever phone was last passed to
	 * refreshTag.
	 */
	public static String logTag = "";
	
	public HashMap<String, PersonLogListener> listeners = new HashMap<String, PersonLogListener>();
	
	/**
	 * Writes a value only when it is newer than the stored one, or when it is 0, which always
	 * overwrites. getLastDate(phone) runs first and points logTag at this phone's key, which
	 * putLong then uses.
	 */
	public static void saveLastDate(long lastDate, String phone){
		if(getLastDate(phone) < lastDate || lastDate == 0){
			MyApp.instance.putLong(logTag, lastDate);
		}
	}
	
	public static void refreshTag(String phone){
		if(MyApp.instance.enterpriseLoggedIn){
			logTag  = "LXProtocol_LogGetOneList" + MyApp.instance.enterpriseInfo.getOrgId() + "-" +phone;
		}
	}
	
	public static long getLastDate(String phone){
		refreshTag(phone);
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
	 * Reply layout, little-endian: pid(1), orgId(4), umid(4), type(1), phoneSize(1)+phone,
	 * allcount(2), count(2), then one record per entry. Each record is msgId(4), createDate(8),
	 * lastDate(8), etype(1), msgType(1), titleSize(1)+title, contentSize(4)+content, selfRefer(1),
	 * reviewSize(2)+review, reviewDate(8), exSize(4)+remark. Unlike the colleague handler, a parse
	 * error only logs and returns false; listeners are not told.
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
			byte phoneSize = in.get();
			String phone = "";
			if(phoneSize > 0){
				byte[] phoneBuf = new byte[phoneSize];
				in.get(phoneBuf);
				phone = new String(phoneBuf);
			}
			short allcount = in.getShort();
			short count = in.getShort();
			
			Logger.debug(logTag, "get pid="+pid+",orgId="+ordid+",umid="+umid+",type="+type+",phone="+phone+",allcount="+allcount+",count="+count);
			
			for(int i=0; i<count; i++){
				// one bean
				int msgId = in.getInt();
				Logger.warn("msgId=" + msgId);
				long createDate = in.getLong();
				Logger.warn("createDate=" + createDate);
				long lastdate = in.getLong();
				Logger.warn("lastDate=" + lastdate);
				byte etype = in.get();
				Logger.warn("etype=" + etype);
				byte msgType = in.get();
				Logger.warn("msgType=" + msgType);
				// The length is read unsigned, so titles of 128 to 255 bytes are read in full.
				int titleSize = in.get() & 0xFF;
				Logger.warn("titleLen=" + titleSize);
				byte[] titleBuf = null;
				String title = "";
				if(titleSize > 0){
					titleBuf  =  new byte[titleSize];
					in.get(titleBuf);
					title = new String(titleBuf);
				}
				Logger.warn("title=" + title);
				int contentSize = in.getInt();
				Logger.warn("contentLen=" + contentSize);
				byte[] contentBuf = null;
				String content = "";
				if(contentSize > 0){
					if(contentSize > in.remaining())
						throw new BufferUnderflowException();
					contentBuf  =  new byte[contentSize];
					in.get(contentBuf);
					content = new String(contentBuf);
				}
				Logger.warn("content=" + content);
				// Any positive byte sets setMyReviewIt(true); zero or negative sets it to false.
				byte selfRefer = in.get();
				Logger.warn("selfRefer=" + selfRefer);
				short reViewSize = in.getShort();
				Logger.warn("reviewLen=" + reViewSize);
				byte[] reViewBuf = null;
				String review = "";
				if(reViewSize > 0){
					reViewBuf  =  new byte[reViewSize];
					in.get(reViewBuf);
					review = new String(reViewBuf);
				}
				Logger.warn("review=" + review);
				long reViewDate = in.getLong();
				Logger.warn("reviewDate=" + reViewDate);
				int exSize = in.getInt();
				Logger.warn("exLen=" + exSize);
				String exContent = "";
				if(exSize > 0){
					if(exSize > in.remaining())
						throw new BufferUnderflowException();
					byte[] buf  =  new byte[exSize];
					in.get(buf);
					exContent = new String(buf);
				}
				Logger.warn("remark=" + exContent);
				
				LXLogBean bean = new LXLogBean();
				bean.setIsOwn(2);
				bean.setUserId(phone);
				bean.setOrgId(ordid);
				bean.setMsgId(msgId);
				bean.setType(msgType);
				bean.setTitle(title);
				bean.setContent(content);
				bean.setRemark(exContent);
				bean.setLocalStatus(true);
				
				// The watermark is saved in raw server form before conversion, because
				// requestPersonLogs sends it back unchanged.
				saveLastDate(lastdate, phone);
				long create = StringUtils.convertTime(createDate);
				long last = StringUtils.convertTime(lastdate);
				bean.setCreateDate(create);
				bean.setLastDate(last);
				bean.setMyReviewIt(selfRefer > 0);
				bean.setMyReView(review);
				bean.setReview(StringUtils.convertTime(reViewDate));
				
				Logger.verbose("get bean:" + bean.toString());
				
				Iterator<String> keys = listeners.keySet().iterator();
				while(keys.hasNext()){
					String key = keys.next();
					listeners.get(key).onPersonLog(etype, bean);
				}
			}
			return true;
		} catch (Exception e) {
			Logger.debug(logTag, "parse get a error.");
			e.printStackTrace();
			Logger.debug(logTag, "parse end.");
		}
		return false;
	}
	
	/**
	 * 请求分页数据
	 */
	public void requestPersonLogs(String phone, int page, int count) {
		try {
			Logger.debug(logTag, "getOnePerson start.");
			
			int phonesize = phone.getBytes().length;
			int orgid = MyApp.instance.enterpriseInfo.getOrgId();
			// Body: phoneSize(1) + phone bytes + lastDate(8) + page(2) + count(1). For example, an
			// 11-byte phone gives a size of 23, and adding the 14-byte header gives a len of 37.
			int size = 1 + phonesize + 8 + 2 + 1;
			int len = 1 + 4 + 4 + 1 + 4 + size;
			
			int umid = UMerCache.getInstance().getSelf().getUmid();
			ByteBuffer buf = ByteBuffer.allocate(len);
			buf.order(ByteOrder.LITTLE_ENDIAN);
			// api
			buf.put(getPacketType());
			// ordId
			buf.putInt(orgid);
			// umid
			buf.putInt(umid);
			// type
			buf.put((byte) 2);
			// size
			buf.putInt(size);
			//phonesize
			buf.put((byte) phonesize);
			//phone
			buf.put(phone.getBytes());
			//lastdate
			buf.putLong(getLastDate(phone));
			//page
			buf.putShort((short) page);
			//count
			buf.put((byte) count);
			
			buf.flip();
			
			Logger.debug(logTag, "getOnePerson sending.");
			
			NetCore.getInstance().getTcpClient().send(buf.array(), 0, buf.limit(), 2); // 发送
		} catch (Exception e) {
			Logger.debug(logTag, "getOnePerson get error.");
			e.printStackTrace();
		}
		Logger.debug(logTag, "getOnePerson end.");
	}
	
	/**
	 * 请求第一页
	 */
	public void requestFirstPage(String phone){
		requestPersonLogs(phone,0,0);
	}

}
