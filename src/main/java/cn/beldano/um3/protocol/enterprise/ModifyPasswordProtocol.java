/*
 * Sends a password change request for a user and reports the server's answer to registered
 * listeners. sendModifyPassword writes a type-87 packet with sub-type 9 holding the organization
 * id, user id, mode byte and the old and new passwords. handlePacket decodes the reply's user id,
 * edit type and result byte and passes them to every listener. A failure while sending or while
 * parsing calls every listener with -1, -1 and an empty user id.
 */
package cn.beldano.um3.protocol.enterprise;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

public class ModifyPasswordProtocol implements ProtocolHandler  {
	
	public static byte requestType = 9;
	/**
	 * Values sent as the mode byte; the three-argument overload uses modeDefault.
	 */
	public static int modeFirst = 0;
	public static int modeSecond = 1;
	public static int modeDefault = 2;
	public static String protocolName = "Protocol_ModifyPassword";
	/**
	 * Read once at construction, so the cached self user must exist when this object is created.
	 */
	int umid = UMerCache.getInstance().getSelf().getUmid();
	public HashMap<String, PasswordListener> listeners = new HashMap<String, PasswordListener>();

	@Override
	public boolean handlePacket(byte[] data, int len) {

		if (data[0] != getPacketType())
			return false;

		Logger.verbose(protocolName + " parse data start");

		try {
			ByteBuffer buf = ByteBuffer.wrap(data, 0, len);
			buf.order(ByteOrder.LITTLE_ENDIAN);
			// Reply layout: type byte, umid int, sub-type byte, orgId int, user id with a one-byte
			// length, edit type byte, result byte.
			int pid = buf.get();
			int umid = buf.getInt();
			int protocolType = buf.get();
			int orgid = buf.getInt();
			// A signed length byte; a value above 127 reads negative, the array allocation throws,
			// and control reaches the failure path.
			int userIdLeng = buf.get();
			byte[] idBytes = new byte[userIdLeng];
			buf.get(idBytes);
			String userId = new String(idBytes);
			int editType = buf.get();
			byte result = buf.get();
			Logger.info("parse>>pid="+pid+",umid="+umid+",type="
					+protocolType+",orgId="+orgid+",userId="+userId+",editType="+
					editType+",result="+result);
			Logger.verbose(protocolName + " parse data callback");
			for (String tag : listeners.keySet()) {
				listeners.get(tag).onPasswordModified(editType, result, userId);
			}
		} catch (Exception e) {
			Logger.error(protocolName + " parse data get exception:");
			e.printStackTrace();
			for (String tag : listeners.keySet()) {
				listeners.get(tag).onPasswordModified(-1, -1, "");
			}
			Logger.verbose(protocolName + " parse data end");
			return false;
		}
		return true;
	}

	@Override
	public byte getPacketType() {
		return 87;
	}

	public void sendModifyPassword(String userId,String oldpw, String newpw) {
		sendModifyPassword(modeDefault, userId, oldpw, newpw);
	}
	
	public void sendModifyPassword(int mode, String userId,String oldpw, String newpw) {
		try {
			Logger.verbose(protocolName + " send start...");
			int orgId = MyApp.instance.enterpriseInfo.getOrgId();
			int selfUMID = UMerCache.getInstance().getSelf().getUmid();
			int len_userId = userId.getBytes().length;
			int len_oldpw = oldpw.getBytes().length;
			int len_newpw = newpw.getBytes().length;
			// For userId "u1", old "ab" and new "cd": 4+1+2+1+1+2+1+2 = 14 body bytes, or 24 with
			// the header.
			int lenContent = 4 + 1 + len_userId + 1 + 1 + len_oldpw + 1 + len_newpw;
			int total = 1+4+1+4 + lenContent;
			ByteBuffer buf = ByteBuffer.allocate(total);
			buf.order(ByteOrder.LITTLE_ENDIAN);
			buf.put(getPacketType());//协议
			buf.putInt(selfUMID);//umid
			buf.put(requestType);//协议类型
			buf.putInt(lenContent);//数据长度
			buf.putInt(orgId);
			buf.put((byte) len_userId);
			buf.put(userId.getBytes());
			buf.put((byte) mode);
			buf.put((byte) len_oldpw);
			// An empty old password is sent as a zero length byte alone.
			if(len_oldpw>0){
				buf.put(oldpw.getBytes());
			}
			buf.put((byte) len_newpw);
			buf.put(newpw.getBytes());
			((Buffer) buf).flip();
			// The passwords are masked in this log line.
			Logger.verbose(protocolName + " send data...\numid="+selfUMID+",orgId="+orgId+",userId="+userId+",oldPwd=***,newPwd=***");
			NetCore.getInstance().getTcpClient()
					.send(buf.array(), 0, buf.limit(), 2);
		} catch (Exception e) {
			Logger.error(protocolName + " get exception:");
			e.printStackTrace();
			for (String tag : listeners.keySet()) {
				listeners.get(tag).onPasswordModified(-1, -1, "");
			}
		}
		Logger.verbose(protocolName + " send end");
	}
}
