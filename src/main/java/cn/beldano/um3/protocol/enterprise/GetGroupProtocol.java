/*
 * Requests the group list of an enterprise and turns the reply into one callback per group.
 * requestGroup sends sub-command 6 with the enterprise id. handlePacket reads a header with
 * result, enterprise id, version and total, then a count of group records laid out as its comment
 * shows. Every group takes the header's enterprise id and version. Each listener in the public map
 * receives it together with the header total as soon as it is parsed.
 */
package cn.beldano.um3.protocol.enterprise;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class GetGroupProtocol implements ProtocolHandler {

	public static byte subCommand = 6;

	/**
	 * Callbacks keyed by strings the caller chooses; a repeated key replaces the earlier callback.
	 */
	public HashMap<String, GetGroupCallback> listeners = new HashMap<String, GetGroupCallback>();

	@Override
	public byte getPacketType() {
		return 87;
	}

	/**
	 * 获取企业的组列表
	 * 
	 * @param umid
	 * @param enterpriseId
	 */
	public void requestGroup(int umid, int enterpriseId) {
		Logger.debug(" Protocol getGroup start");
		try {
			// 18 bytes: the 10-byte header plus an 8-byte body of the enterprise id and a zero
			// int, matching the content length 8 written below.
			int length = 18;

			ByteBuffer bb = ByteBuffer.allocate(length);
			bb.order(ByteOrder.LITTLE_ENDIAN);

			bb.put(getPacketType());
			bb.putInt(umid);
			bb.put(subCommand);

			// content length
			bb.putInt(8);

			// content
			bb.putInt(enterpriseId);
			bb.putInt(0);

			((Buffer) bb).flip();

			NetCore.getInstance().getTcpClient()
					.send(bb.array(), 0, bb.limit(), 2);
			Logger.debug(" Protocol getGroup send data");
		} catch (Exception ex) {
			Logger.debug(" Protocol getGroup get exception");
			ex.printStackTrace();
		}
		Logger.debug(" Protocol getGroup end");
	}

	/**
	 * 返回格式如下： <br>
	 * [PACKETYPE 1 byte] [UMID 4 bytes]
	 * [Symbol 1 byte] [result 1byte]//结果 [orgid 4
	 * bytes] [version 4 bytes] [total 4 bytes]
	 * [count 1byte]//用户组数量 repeat [plength 1byte]//父节点DS的长度p [pvalue p
	 * bytes]//父节点的DS [nolength 1byte]//组指定号码的值长度m [novalue m bytes]
	 * [nlength 1byte]//组名字的长度n [nvalue n bytes] [mvalue 4 bytes] [exsize 4
	 * bytes]//备注的长度
	 */
	@Override
	public boolean handlePacket(byte[] data, int dataLength) {
		byte p = data[0];
		if (p == getPacketType()) {
			Logger.info("Protocol_GetGroup parse data start.");
			String groupNo;
			boolean success = true;
			try {
				ByteBuffer bb = ByteBuffer.wrap(data, 0, dataLength);
				bb.order(ByteOrder.LITTLE_ENDIAN);
				p = bb.get();
				int umid = bb.getInt();
				// p is reused for the sub-command byte, which is only logged.
				p = bb.get();
				// The result is logged and passed to callbacks but does not decide whether groups
				// are parsed; only the count does.
				byte result = bb.get();
				int enterpriseId = bb.getInt();
				int version = bb.getInt();
				int wholeCount = bb.getInt();
				// The count byte is read unsigned, so counts 1 to 255 produce groups.
				int groupCount = bb.get() & 0xFF;

				Logger.info("Protocol_GetGroup parse data,result:" + result
						+ ",orgId:" + enterpriseId + ",version:" + version
						+ ",total:" + wholeCount + ",count:" + groupCount);
				
				if (groupCount > 0) {
					while (groupCount > 0) {
						Logger.info("sub count:" + groupCount);

						groupCount--;

						GroupInfoBean group = new GroupInfoBean();

						int nameLength;

						// parent node
						nameLength = bb.get() & 0xFF;
						if (nameLength > 0) {
							byte[] nameB = new byte[nameLength];
							bb.get(nameB);
							String parent = new String(nameB);
							group.setParentNode(parent);
						}
						// group no
						nameLength = bb.get() & 0xFF;
						if (nameLength > 0) {
							byte[] nameB = new byte[nameLength];
							bb.get(nameB);
							groupNo = new String(nameB);
							group.setNo(groupNo);
						}

						nameLength = bb.get() & 0xFF;
						if (nameLength > 0) {
							byte[] nameB = new byte[nameLength];
							bb.get(nameB);
							String gName = new String(nameB);

							group.setName(gName);
						}

						// group member count
						int memberCount = bb.getInt();
						Logger.info("getGroup membercount:" + memberCount);
						group.setMemberCount(memberCount);

						int mlength = bb.getInt();
						// Remarks of 10240 bytes or more are skipped without being stored.
						if (mlength > 0 && mlength < 10240) {
							byte[] remarkB = new byte[mlength];
							bb.get(remarkB);
							String remark = new String(remarkB);
							group.setRemark(remark);
						} else if (mlength > 0) {
							((Buffer) bb).position(bb.position() + mlength);
						}

						Logger.info("getGroup:" + umid + "," + p + ","
								+ result);

						// Every group gets sequence index 0.
						group.setSequenceIndex(0);

						group.setEnterpriseId(enterpriseId);
						group.setVersion(version);

						Logger.info("Protocol get group:" + group.toString());

						// Groups parsed before a failure have already been delivered by the time
						// the -1 callbacks run.
						Set<String> keys = listeners.keySet();

						for (Iterator itr = keys.iterator(); itr.hasNext();) {
							GetGroupCallback callbak = listeners.get(itr.next());
							callbak.onGroup(result, group, version, wholeCount);
						}

						Logger.info("Protocol_GetGroup parse data call back.");
					}
				} else {
					// A zero count produces no callback at all, and true is returned.
					Logger
							.info("Protocol_GetGroup parse data count is zero.");
				}
				Logger.info("Protocol_GetGroup parse data end.");
			} catch (Exception ex) {
				Logger.error("Protocol_GetGroup parse data get exception.");
				Set<String> keys = listeners.keySet();
				for (Iterator itr = keys.iterator(); itr.hasNext();) {
					GetGroupCallback callbak = listeners.get(itr.next());
					// On a parse failure each listener gets result -1, a null group and zeros, and
					// false is returned.
					callbak.onGroup(-1, null, 0, 0);
				}
				ex.printStackTrace();
				return false;
			}
			// success is never changed, so a packet that parses fully returns true.
			return success;
		}
		return false;
	}

}
