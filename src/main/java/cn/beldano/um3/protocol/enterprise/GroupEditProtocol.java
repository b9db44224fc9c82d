/*
 * Builds add, edit and delete requests for an enterprise's groups as little-endian packets of type
 * 87 with sub-type 0x04, and passes the server's reply to every GroupEditListener in
 * groupListeners. The three public methods differ only in the mode byte they hand to
 * sendGroupRequest. sendGroupRequest sizes the body from the GroupInfoBean's strings, writes the
 * header and length-prefixed fields, and sends it. Failures also reach listeners: sub-type and
 * result -1 when building or sending throws, and sub-type -1 with result 0 when a reply cannot be
 * parsed.
 */
package cn.beldano.um3.protocol.enterprise;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

/**
 * @功能： 企业群组的添加、编辑、删除处理协议
 * 
 */
public class GroupEditProtocol implements ProtocolHandler {

	/**
	 * 群组添加、编辑、删除的子类型
	 */
	public static byte GROUP_SUBTYPE = (byte) 0x04;

	public static byte MODE_ADD = (byte) 0x00;
	public static byte MODE_EDIT = (byte) 0x01;
	public static byte MODE_DELETE = (byte) 0x02;

	/**
	 * 用于分发请求结果，监听者将在服务器返回信息后收到回调
	 */
	public HashMap<String, GroupEditListener> groupListeners = new HashMap<String, GroupEditListener>();

	@Override
	public byte getPacketType() {
		return 87;
	}

	/**
	 * 添加新的企业群组，此操作结果处理完成后，将回调groupListener的方法
	 * 
	 * @param umid
	 *            当前用户um号
	 * @param groupInfoBean
	 *            群组信息
	 */
	public void addGroup(int umid, GroupInfoBean groupInfoBean) {
		sendGroupRequest(MODE_ADD, umid, groupInfoBean);
	}

	/**
	 * 编辑企业群组信息
	 * 
	 * @param umid
	 *            当前用户um号
	 * @param groupInfoBean
	 *            群组信息
	 */
	public void editGroup(int umid, GroupInfoBean groupInfoBean) {
		sendGroupRequest(MODE_EDIT, umid, groupInfoBean);
	}

	/**
	 * 删除企业群组信息
	 * 
	 * @param umid
	 *            当前用户um号
	 * @param groupInfoBean
	 *            群组信息
	 */
	public void deleteGroup(int umid, GroupInfoBean groupInfoBean) {
		sendGroupRequest(MODE_DELETE, umid, groupInfoBean);
	}

	/**
	 * 发送企业群组的增删改相关操作
	 * 
	 * @param mode
	 *            增删改类型
	 * @param umid
	 *            当前用户um号
	 * @param groupInfoBean
	 *            需要操作的群组信息
	 */
	private void sendGroupRequest(byte mode, int umid,
			GroupInfoBean groupInfoBean) {
		Logger.verbose("Protocol_EditGroup start");
		try {
			// 父群组编号
			String parentno = groupInfoBean.getParentNode();
			int parentnoLength = 0;
			// The parent number and remark may be empty or null, and are then sent as a zero
			// length with no bytes. The group number and name are always written, so a null there
			// throws into the catch.
			if (StringUtils.isNotEmpty(parentno)) {
				parentnoLength = parentno.getBytes().length;
			}
			// 群组编号
			String no = groupInfoBean.getNo();
			int noLength = no.getBytes().length;

			// 群组名称
			String name = groupInfoBean.getName();
			int nameLength = name.getBytes().length;

			String remark = groupInfoBean.getRemark();
			int remarkLength = 0;
			if (StringUtils.isNotEmpty(remark)) {
				remarkLength = remark.getBytes().length;
			}

			// 子包长度
			int packetLength = 1 + 4 + 1 + parentnoLength + 1 + noLength + 1
					+ nameLength + 4 + remarkLength;

			// Worked size: no parent, number "G01" (3 bytes), name "Sales" (5) and no remark give
			// a body of 1+4+1+0+1+3+1+5+4+0 = 20. The 10 header bytes of type, umid, sub-type and
			// length make 30.
			ByteBuffer buffer = ByteBuffer.allocate(1 + 4 + 1 + 4
					+ packetLength);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(getPacketType()); // 包类型
			buffer.putInt(umid);
			buffer.put(GROUP_SUBTYPE); // 更新类型为群组更新
			buffer.putInt(packetLength);
			buffer.put(mode); // 操作类型
			buffer.putInt(groupInfoBean.getEnterpriseId()); // 企业ID
			// The parent number, group number and name lengths each go out as one byte taken from
			// getBytes in the platform default charset.
			buffer.put((byte) parentnoLength); // 父群组编号
			if (parentnoLength > 0)
				buffer.put(parentno.getBytes());
			buffer.put((byte) noLength); // 群组编号
			buffer.put(no.getBytes());
			buffer.put((byte) nameLength); // 群组名称
			buffer.put(name.getBytes());
			// The remark length is a four-byte int, unlike the one-byte prefixes of the other
			// strings.
			buffer.putInt(remarkLength); // 群组描述
			if (remarkLength > 0)
				buffer.put(remark.getBytes());

			buffer.flip();
			Logger.verbose("Protocol_EditGroup send data...");
			NetCore.getInstance().getTcpClient()
					.send(buffer.array(), 0, buffer.limit(), 2);
		} catch (Exception e) {
			Logger.error("Protocol_EditGroup get a exception:");
			e.printStackTrace();
			// A build or send failure is reported at once with sub-type and result -1.
			for (String key : groupListeners.keySet()) {
				groupListeners.get(key).onGroupEditResult(-1, -1, 0, 0);
			}
		}
		Logger.verbose("Protocol_EditGroup end");
	}

	@Override
	public boolean handlePacket(byte[] packet, int length) {
		// 首先判断收到的数据是否为群组操作的回应
		if (packet[0] != getPacketType()) {
			return false;
		}
		Logger.verbose("Protocol_EditGroup parse data start");
		try {
			ByteBuffer buffer = ByteBuffer.wrap(packet, 0, length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			// The reply is type, umid, sub-type, result, group id and version. It needs 15 bytes,
			// and a shorter packet throws into the catch.
			byte type = buffer.get();
			int umid = buffer.getInt();
			byte subtype = buffer.get();
			byte result = buffer.get();

			int groupid = buffer.getInt();
			int ver = buffer.getInt();

			Logger.info("Modify Group:" + type + "," + umid + "," + subtype
					+ "," + result + "," + groupid + "," + ver);
			// 对结果进行处理回调
			Logger.verbose("Protocol_EditGroup parse data callback");
			// The result byte is passed through unchanged; this handler decides nothing from its
			// value.
			for (String key : groupListeners.keySet()) {
				groupListeners.get(key).onGroupEditResult(subtype, result,
						groupid, ver);
			}

		} catch (Exception ex) {
			Logger.verbose("Protocol_EditGroup parse data get a exception:");
			ex.printStackTrace();
			for (String key : groupListeners.keySet()) {
				// A parse failure reports sub-type -1 with result 0, and the method returns false.
				groupListeners.get(key).onGroupEditResult(-1, 0, 0, 0);
			}
			return false;
		}
		Logger.verbose("Protocol_EditGroup parse data end");
		return true;
	}

}
