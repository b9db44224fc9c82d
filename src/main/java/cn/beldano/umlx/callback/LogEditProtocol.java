/*
 * Sends add, edit and delete requests for a log entry and reports the server's answer to
 * listeners. sendLog packs an LXLogBean into a type-0 packet with an action byte: 0 add, 1 edit, 2
 * delete. It also remembers a non-empty user list per organisation. handlePacket reads the reply
 * and routes it by action: deletes reach editListeners, and adds and edits reach detailListeners.
 * refreshTags runs before the stored list is read or written, so the key reflects the current
 * organisation.
 */
package cn.beldano.umlx.callback;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TextCodec;
import cn.beldano.umlx.bean.notepad.LXLogBean;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 日志增删改操作
 * 
 */
public class LogEditProtocol implements ProtocolHandler {

	/**
	 * Static and shared. refreshTags replaces it with an organisation-specific value once the
	 * enterprise login is active.
	 */
	public static String logTag = "LXProtocol_LogEdit";
	
	/**
	 * Key for the saved user list. After refreshTags it holds the same string as logTag.
	 */
	public static String userListTag = "LxLogUserListDefault";

	public HashMap<String, EditResultListener> editListeners = new HashMap<String, EditResultListener>();
	public HashMap<String, EditDetailListener> detailListeners = new HashMap<String, EditDetailListener>();
	
	/**
	 * Empty lists are never stored, so the last non-empty list is kept. Tags are refreshed
	 * first, so the key matches the one getUserList reads.
	 */
	public static void saveUserList(String ulist) {
		refreshTags();
		if(StringUtils.isNotEmpty(ulist)){
			MyApp.instance.putString(userListTag, ulist);
		}
	}
	
	public static void refreshTags(){
		if(MyApp.instance.enterpriseLoggedIn){
			logTag  = "LXProtocol_LogEdit" + MyApp.instance.enterpriseInfo.getOrgId();
			userListTag = "LXProtocol_LogEdit" + MyApp.instance.enterpriseInfo.getOrgId();
		}
	}
	
	/**
	 * Reads under userListTag. Before any enterprise login this is the default key.
	 */
	public static String getUserList() {
		refreshTags();
		if(StringUtils.isNotEmpty(logTag))
			return MyApp.instance.getString2(userListTag);
		else
			return "";
	}
	
	@Override
	public byte getPacketType() {
		return 123;
	}

	/**
	 * Reply layout, little-endian: pid(1), orgId(4), umid(4), type(1), action(1), msgId(4),
	 * msgType(1), result(1), 17 bytes in all. A result of 0 returns true and any other value
	 * returns false. Listeners are told in both cases, with the same routing by action.
	 */
	@Override
	public boolean handlePacket(byte[] data, int len) {
		boolean ret = false;
		byte pid = data[0];
		if (pid != getPacketType())
			return ret;
		Logger.debug(logTag, "parse start.");
		try {
			ByteBuffer buf = ByteBuffer.wrap(data);
			buf.order(ByteOrder.LITTLE_ENDIAN);
			pid = buf.get();
			int ordId = buf.getInt();
			int umid = buf.getInt();
			byte type = buf.get();
			byte action = buf.get();
			int msgId = buf.getInt();
			byte msgType = buf.get();
			byte result = buf.get();
			Logger.debug(logTag, "get pid=" + pid + ",orgId=" + ordId + ",umid=" + umid + ",type=" + type + ",etype="
					+ action + ",msgId=" + msgId + ",msgType=" + msgType + ",result=" + result);
			if (result == 0) {
				// Only delete (2) replies use the three-argument EditResultListener, which leaves
				// out action and msgType. Every other action goes to EditDetailListener.
				if (action != 2) {
					Iterator<String> keys = detailListeners.keySet().iterator();
					while (keys.hasNext()) {
						String key = keys.next();
						detailListeners.get(key).onResult(result, action, ordId, msgType, msgId);
					}
				} else {
					Iterator<String> keys = editListeners.keySet().iterator();
					while (keys.hasNext()) {
						String key = keys.next();
						editListeners.get(key).onResult(result, ordId, msgId);
					}
				}
				Logger.debug(logTag, "parse success end.");
				return true;
			} else {
				if (action != 2) {
					Iterator<String> keys = detailListeners.keySet().iterator();
					while (keys.hasNext()) {
						String key = keys.next();
						detailListeners.get(key).onResult(result, action, ordId, msgType, msgId);
					}
				} else {
					Iterator<String> keys = editListeners.keySet().iterator();
					while (keys.hasNext()) {
						String key = keys.next();
						editListeners.get(key).onResult(result, ordId, msgId);
					}
				}
				return false;
			}
		} catch (Exception e) {
			Logger.error(logTag, "parse get error.");
			e.printStackTrace();
			// On a short or malformed reply both listener sets are told, with -1 as the result and
			// zeros elsewhere, because the action may not have been read.
			Iterator<String> keys = editListeners.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				editListeners.get(key).onResult(-1, 0, 0);
			}
			keys = detailListeners.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				detailListeners.get(key).onResult(-1, 0, 0, 0, 0);
			}
			Logger.debug(logTag, "parse end.");
			return false;
		}
	}
	
	
	/**
	 * Any exception while building or sending is logged and swallowed, so the caller gets no
	 * signal here. The outcome arrives only through handlePacket.
	 */
	public void sendLog(byte action, LXLogBean bean) {
		Logger.debug(logTag, "setData start.");
		try {
			int ordId = MyApp.instance.enterpriseInfo.getOrgId();
			byte[] content = null;
			int contentSize = 0;
			// Only the content goes through TextCodec. The title, target ids and remark are
			// encoded by getBytes with the platform default charset.
			if(bean.getContent().length() > 0){
				content  = TextCodec.encode(bean.getContent());
				contentSize = content.length;
			}
			int umid = UMerCache.getInstance().getSelf().getUmid();
			// The title length travels in one byte, so a longer title is cut to 255 bytes at a
			// character boundary.
			byte[] title = StringUtils.cutToBytes(bean.getTitle(), 255).getBytes();
			byte[] targetids = bean.getuList().getBytes();
			byte[] remarks = bean.getRemark().getBytes();
			// body size: mod(1) + msgId(4) + msgtype(1) + titleSize(1), then the length-prefixed fields
			int packetSize = title.length + 7 + 4 + contentSize
					+ 2 + targetids.length + 4 + remarks.length;
			
			// Adds the 14-byte header: pid(1), orgId(4), umid(4), type(1), size(4). Example: a
			// 5-byte title with no content, no targets and no remark gives packetSize 5+7+4+2+4 =
			// 22 and a 36-byte buffer.
			ByteBuffer buf = ByteBuffer.allocate(packetSize + 1 + 4 + 4 + 1 + 4);
			buf.order(ByteOrder.LITTLE_ENDIAN);
			// api
			buf.put(getPacketType());
			// ordId
			buf.putInt(ordId);
			// umid
			buf.putInt(umid);
			// type
			buf.put((byte) 0);
			// size
			buf.putInt(packetSize);
			// mod
			buf.put(action);
			//msgId
			buf.putInt(bean.getMsgId());
			// msgtype
			buf.put((byte)bean.getType());
			//titleSize
			buf.put((byte)title.length);
			//title
			if(title.length > 0)
				buf.put(title);
			//contentSize
			buf.putInt(contentSize);
			//content
			if(contentSize > 0)
				buf.put(content);
			//targetIds size(short)
			buf.putShort((short)targetids.length);
			//targetids
			if(targetids.length > 0)
				buf.put(bean.getuList().getBytes());
			//remark size(int)
			buf.putInt(remarks.length);
			//remark (string)
			if(remarks.length > 0)
				buf.put(bean.getRemark().getBytes());
			buf.flip();
			// The user list is saved only after the packet is fully built, so a build failure
			// stores nothing.
			if(StringUtils.isNotEmpty(bean.getUList())){
				saveUserList(bean.getUList());
			}
			Logger.debug(logTag, "setData sending.");
			NetCore.getInstance().getTcpClient().send(buf.array(), 0, buf.limit(), 2); // 发送
		} catch (Exception e) {
			Logger.error(logTag, "setData get a error.");
			e.printStackTrace();
		}
		Logger.debug(logTag, "setData end.");
	}
	
	public void addLog(LXLogBean bean){
		Logger.debug(logTag, "AddLog start.");
		sendLog((byte) 0, bean);
		Logger.debug(logTag, "AddLog end.");
	}

	/**
	 * A msgId above 0 is sent as an edit (action 1); any other msgId is sent as an add (action 0).
	 */
	public void editLog(LXLogBean bean) {
		Logger.debug(logTag, "EditLog start.");
		if(bean.getMsgId()>0)
			sendLog((byte) 1, bean);
		else
			sendLog((byte) 0, bean);
		Logger.debug(logTag, "EditLog end.");
	}

	/**
	 * The whole bean is sent with action 2, so its title, content, targets and remark travel too.
	 */
	public void deleteLog(LXLogBean bean) {
		Logger.debug(logTag, "DeleteLog start.");
		sendLog((byte) 2, bean);
		Logger.debug(logTag, "DeleteLog end.");
	}


}
