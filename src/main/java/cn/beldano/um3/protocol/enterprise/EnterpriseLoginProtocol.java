/*
 * Sends an enterprise login request as a little-endian packet of type 87 with sub-type 0x02, and
 * decodes the server's reply into an EnterpriseInfoBean for every listener in loginListeners. The
 * request body is the organisation id, the length-prefixed user id and password, and a reserved
 * zero int. On success the reply carries the organisation's state, id, version, names, optional
 * custom server address, port and remark. handlePacket reads whatever packet it is given from byte
 * 0 onward, skipping the type and umid.
 */
package cn.beldano.um3.protocol.enterprise;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.enterprise.EnterpriseInfoBean;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

public class EnterpriseLoginProtocol implements ProtocolHandler {

	/**
	 * Written as the sub-type byte that follows the umid in login requests.
	 */
	public static byte LOGIN_REQUEST_TYPE = 0x02;
	public static byte LOGIN_RESPONSE_TYPE = 0x03;

	public HashMap<String, EnterpriseLoginListener> loginListeners = new HashMap<String, EnterpriseLoginListener>();

	@Override
	public byte getPacketType() {
		return 87;
	}

	public void login(int umid, int orgId, String uid,String pwd) {
		try {
			Logger.debug("Login Enterprise Start");
			
			// getBytes uses the platform default charset, and each length below goes out as a
			// single byte.
			byte[] tmpuid = uid.getBytes();
			byte[] tmppwd = pwd.getBytes();
			
			// Body length is orgId (4), the uid length byte and bytes, the password length byte
			// and bytes, and a trailing reserved int (4). A 5-byte uid and 8-byte password give
			// 4+1+5+1+8+4 = 23.
			int length = 4+1+tmpuid.length + 1 + tmppwd.length +4;

			// The 10 header bytes are type, umid, sub-type and the body length int, so the example
			// above needs 33 bytes.
			ByteBuffer buffer = ByteBuffer.allocate(1 + 4 + 1  + 4 + length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			buffer.put(getPacketType());// 包类型
			buffer.putInt(umid); // 登录用户的um号码
			buffer.put(LOGIN_REQUEST_TYPE);// 子包类型
			buffer.putInt(length);// 包长度

			buffer.putInt(orgId);
			buffer.put((byte) (tmpuid.length));
			buffer.put(tmpuid);
			buffer.put((byte) (tmppwd.length));
			buffer.put(tmppwd);
			buffer.putInt(0);
			
			buffer.flip();
			NetCore.getInstance().getTcpClient()
					.send(buffer.array(), 0, buffer.limit(), 2);
			Logger.debug("Login Enterprise Send Data");
		} catch (Exception e) {
			Logger.debug("Login Enterprise get a exception:");
			e.printStackTrace();
		}
		Logger.debug("Login Enterprise End");
	}

	@Override
	public boolean handlePacket(byte[] packet, int length) {
		try {
			ByteBuffer buffer = ByteBuffer.wrap(packet, 0, length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			buffer.get();// 跳过包头
			buffer.getInt();// 略过um号
			byte subType = buffer.get();// 子类型
			

			byte result = buffer.get();
			// Only a zero result carries an organisation record, and any other value ends parsing.
			if (result == 0) {
				byte state = buffer.get();
				int orgId = buffer.getInt();
				int ver = buffer.getInt();
				// The name, short name and IP lengths are signed bytes. A length read as zero or
				// negative leaves the array null, and the bean then gets an empty string.
				byte nlen = buffer.get();
				byte[] name = null;
				if (nlen > 0) {
					name = new byte[nlen];
					buffer.get(name);
				}
				byte sLen = buffer.get();
				byte[] sname = null;
				
				if (sLen > 0) {
					sname = new byte[sLen];
					buffer.get(sname);
				}
				
				byte diySerExists = buffer.get();
				byte ln = buffer.get();
				byte[] ip = null;
				if (ln > 0) {
					ip = new byte[ln];
					buffer.get(ip);
				}
				int port = buffer.getInt();
				int rl = buffer.getInt();
				byte[] remark = null;
				// The remark length is a four-byte int and is checked against the remaining bytes
				// before allocation. An oversized value throws into the catch below.
				if (rl > 0) {
					if (rl > buffer.remaining()) {
						throw new BufferUnderflowException();
					}
					remark = new byte[rl];
					buffer.get(remark);
				}
				// Built only for the debug log; state is read but appears nowhere except in this
				// log line.
				StringBuffer sb = new StringBuffer();
				sb.append(state + ",");
				sb.append(orgId + ",");
				sb.append(ver + ",");
				sb.append(nlen + ",");
				sb.append(name);
				sb.append("," + sLen + ",");
				sb.append(sname);
				sb.append(diySerExists + ",");
				sb.append(ln + ",");
				sb.append(ip);
				sb.append("," +  port);
				Logger.debug("get:" + sb.toString());

				EnterpriseInfoBean b = new EnterpriseInfoBean();
				b.setOrgId(orgId);
				b.setVersion(ver);
				if(nlen>0)b.setName(new String(name));else b.setName("");
				if(sLen>0)b.setShortname(new String(sname));else b.setShortname("");
				b.setDiyServer(diySerExists==1);
				if(ln>0)b.setServerIp(new String(ip));else b.setServerIp("");
				// The port goes into the bean as decimal text, so 4665 becomes "4665".
				b.setServerPort(port+"");
				if(rl>0)b.setRemark(new String(remark));else b.setRemark("");
				
				
				// Every listener gets result 0 and the same bean instance.
				for (String key : loginListeners.keySet()) {
					loginListeners.get(key).onLoginResult(subType, 0,b);
				}
			} else {
				// A failed login is reported as result 1 with no bean, and the method returns
				// false.
				for (String key : loginListeners.keySet()) {
					loginListeners.get(key).onLoginResult(subType, 1,null);
				}
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Parsing exceptions are printed, and the method still returns true.
		return true;
	}

}
