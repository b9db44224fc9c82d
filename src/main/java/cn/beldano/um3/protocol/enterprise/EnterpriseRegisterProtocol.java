/*
 * Builds enterprise add, edit and delete requests as little-endian packets of type 87 with
 * sub-type 0x01, and reports the server's reply to every EnterpriseRegisterListener in
 * registerListeners. sendEnterpriseRegister first measures each string field of the
 * EnterpriseInfoBean to size the body. It then writes the header, the mode byte, the organisation
 * id and each field with its length prefix. registerEnterprise and editEnterprise only fix the
 * mode. If building or sending throws, listeners are told at once with result -1; otherwise
 * handlePacket informs them when a type-87 packet arrives.
 */
package cn.beldano.um3.protocol.enterprise;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.enterprise.EnterpriseInfoBean;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * @功能：企业注册、编辑、删除：申请或编辑的包类型为0x57。
 * 
 */
public class EnterpriseRegisterProtocol implements ProtocolHandler {

	/**
	 * 企业注册、编辑、删除子类型
	 */
	public static byte REGISTER_SUBTYPE = (byte) 0x01;

	/**
	 * This is the mode byte written first in the body. Only MODE_EDIT makes the request carry the
	 * bean's orgId.
	 */
	public static byte MODE_ADD = (byte) 0x00;
	public static byte MODE_EDIT = (byte) 0x01;
	public static byte MODE_DELETE = (byte) 0x02;

	/**
	 * 用于分发注册信息，监听者将在服务器返回信息后收到回调
	 */
	public HashMap<String, EnterpriseRegisterListener> registerListeners = new HashMap<String, EnterpriseRegisterListener>();

	@Override
	public byte getPacketType() {
		return 87;
	}

	/**
	 * 到服务器进行注册、编辑、删除操作，该方法将在服务器传回处理信息之后，调用监听此处理信息的处理者<br/>
	 * 
	 * @param mode
	 *            操作类型，参见此接口中类以MODE_开头的常量，分别对应添加、编辑和删除企业
	 * @param umid
	 *            操作人um号
	 * @param enterprise
	 *            对应操作的企业信息
	 */
	public void sendEnterpriseRegister(byte mode, int umid,
			EnterpriseInfoBean enterprise) {
		Logger.debug("Register Enterprise Start");

		try {
			String fname = enterprise.getName();// 企业名称
			// String lengths use getBytes with the platform default charset and are written as
			// single bytes, so only the low eight bits of each count are sent.
			int nameLen = fname.getBytes().length;

			int nameLenWithFlen = 1 + nameLen;

			String snname = enterprise.getShortname();
			int snameLen = snname.getBytes().length;
			int snameLenWithFlen = 1 + snameLen;

			boolean boolDiyServer = enterprise.getDiyServer();
			byte diyServer = boolDiyServer ? (byte) 0x01 : (byte) 0x00;
			int diyServerLenWithFlen = 1;

			String host = enterprise.getServerIp();// IP
			int hostLen = 0;

			// A null host or the literal text "null" counts as no host: length 0 and no bytes
			// written.
			if (null != host && !"null".equals(host))
				hostLen = host.getBytes().length;

			int hostLenWithFlen = 1 + hostLen;
			String portStr = enterprise.getServerPort();// 端口
			int port = 0;
			// A port that is missing or not a number falls back to 4665.
			try {
				port = Integer.parseInt(portStr);
			} catch (Exception e) {
				port = 4665;
			}

			String controlPwd = enterprise.getControlPwd();// 管理员密码
			int sPwdLen = controlPwd.getBytes().length;
			int sPwdLenWithFlen = 1 + sPwdLen;

			String otherPwd = enterprise.getUserPwd();// 员工密码
			int oPwdLen = otherPwd.getBytes().length;
			int oPwdLenWithFlen = 1 + oPwdLen;

			String fuName = enterprise.getCreateName();// 法人名称
			int fuNameLen = fuName.getBytes().length;
			int fuNameLenWithFlen = 1 + fuNameLen;

			String suName = enterprise.getCreateTel();
			int duNameLen = suName.getBytes().length;
			int suNameLenWithFlen = 1 + duNameLen;

			String suPhone = enterprise.getCreatePhone();
			int duPhoneLen = suPhone.getBytes().length;
			int suPhoneLenWithFlen = 1 + duPhoneLen;

			// 子包长度：操作类型、企业ID、各字段及预留扩展参数
			int length = 1 + 4 + nameLenWithFlen + snameLenWithFlen
					+ diyServerLenWithFlen + hostLenWithFlen + 4
					+ sPwdLenWithFlen + oPwdLenWithFlen + fuNameLenWithFlen
					+ suNameLenWithFlen + suPhoneLenWithFlen + 4;

			// Worked size: a 4-byte name, 2-byte short name, no host, 6-byte passwords, 3-byte
			// creator name, 5-byte tel and 11-byte phone give a body of 59. That is 1 mode, 4 id,
			// 5, 3, 1 flag, 1, 4 port, 7, 7, 4, 6, 12 and 4 reserved. Adding the 10 header bytes
			// of type, umid, sub-type and length allocates 69.
			ByteBuffer buffer = ByteBuffer.allocate(1 + 4 + 1 + 4 + length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			buffer.put(getPacketType()); // 包类型
			buffer.putInt(umid);
			buffer.put(REGISTER_SUBTYPE); // 子包类型
			buffer.putInt(length);

			buffer.put(mode); // 操作类型

			// Add and delete both send 0 as the organisation id; only an edit names an existing
			// organisation.
			if (mode == MODE_EDIT) {
				buffer.putInt(enterprise.getOrgId());
			} else {
				// 非编辑操作时企业ID传0
				buffer.putInt(0);
			}

			buffer.put((byte) nameLen); // 基础信息，机构名称、简称、服务器连接信息、管理员账号和密码、员工账号和密码、法人信息
			buffer.put(fname.getBytes());
			buffer.put((byte) snameLen);
			buffer.put(snname.getBytes());
			buffer.put(diyServer);

			buffer.put((byte) hostLen);
			// 没有ip时不传ip
			if (hostLen > 0)
				buffer.put(host.getBytes());

			// The port is sent as a four-byte int, although the bean holds it as text.
			buffer.putInt(port);
			buffer.put((byte) sPwdLen);
			buffer.put(controlPwd.getBytes());
			buffer.put((byte) oPwdLen);
			buffer.put(otherPwd.getBytes());

			buffer.put((byte) fuNameLen); // 法人信息以及 负责人信息
			buffer.put(fuName.getBytes());
			buffer.put((byte) duNameLen);
			buffer.put(suName.getBytes());

			buffer.put((byte) duPhoneLen);
			buffer.put(suPhone.getBytes());

			// 扩展参数预留
			buffer.putInt(0);

			buffer.flip();
			Logger.debug("Register Enterprise Send Data");
			NetCore.getInstance().getTcpClient()
					.send(buffer.array(), 0, buffer.limit(), 2);
		} catch (Exception e) {
			Logger.error("Register Enterprise get a exception:");
			e.printStackTrace();
			// Any exception ends here, including a null name, short name, password or creator
			// field, since only the host is guarded. Listeners then get the mode, result -1 and
			// zero id and version.
			for (Map.Entry<String, EnterpriseRegisterListener> Listeners : registerListeners
					.entrySet()) {
				Listeners.getValue().onRegisterResult(mode, -1, 0, 0);
			}
		}
		Logger.debug("Register Enterprise End");
	}

	/**
	 * 注册新的企业
	 * 
	 * @param umid
	 *            操作人的um号
	 * @param enterprise
	 *            outside_enterprise_info的结构数据
	 */
	public void registerEnterprise(int umid, EnterpriseInfoBean enterprise) {
		sendEnterpriseRegister(MODE_ADD, umid, enterprise);
	}

	/**
	 * 编辑企业信息
	 * 
	 * @param umid
	 *            操作人的um号
	 * @param enterprise
	 *            outside_enterprise_info的结构数据
	 */
	public void editEnterprise(int umid, EnterpriseInfoBean enterprise) {
		sendEnterpriseRegister(MODE_EDIT, umid, enterprise);
	}

	@Override
	public boolean handlePacket(byte[] packet, int length) {
		// 如果不是企业注册、编辑、删除回应包，则不处理
		if (packet[0] != getPacketType())
			return false;

		Logger.debug("Protocol_ERegister parse start");
		try {
			ByteBuffer buffer = ByteBuffer.wrap(packet, 0, length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			// Reply layout is type (1), umid (4), the byte after the umid read as mode, result
			// (1), enterprise id (4) and version (4), 15 bytes in all. A shorter packet throws
			// into the catch and returns false.
			byte rType = buffer.get();
			// um
			int umid = buffer.getInt();
			// 注册操作类型
			byte mode = buffer.get();

			// 请求处理结果
			byte result = buffer.get();

			int enterpriseId = buffer.getInt();
			int version = buffer.getInt();

			Logger.info("Protocol_ERegister data:" + rType + "," + umid + ","
					+ mode + "," + result + "," + enterpriseId + "," + version);
			// 在接收到服务器处理信息返回值后，调用回调方法，此处可以直接回调给监听此处理信息的实例
			if (registerListeners.size() > 0) {
				for (Map.Entry<String, EnterpriseRegisterListener> Listeners : registerListeners
						.entrySet()) {
					// The byte after the umid in the reply is passed on unchanged as the type
					// argument.
					Listeners.getValue().onRegisterResult(mode, result,
							enterpriseId, version);
				}
			}

		} catch (Exception e) {
			Logger.error("Protocol_ERegister get exception:");
			e.printStackTrace();
			Logger.debug("Protocol_ERegister parse end");
			return false;
		}
		return true;
	}

}
