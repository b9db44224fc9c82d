/*
 * Requests and decodes packets of type 32 that hold a list of user rows. requestMayKnow sends a
 * fixed 13-byte query. handlePacket reads a 22-byte header whose count says how many rows follow,
 * turns each row's semicolon-separated text into a MayKnowBean, and hands one list to all
 * listeners. Rows are read in sequence from one buffer, so each row's size fields must be exact
 * for the next row to parse.
 */
package cn.beldano.um3.protocol.circle;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.circle.MayKnowBean;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleMayKnowProtocol implements ProtocolHandler {

	public HashMap<String, CircleMayKnowListener> listeners = new HashMap<String, CircleMayKnowListener>();

	@Override
	public byte getPacketType() {
		return 32;
	}

	@Override
	public boolean handlePacket(byte[] buff, int off) {
		boolean result = false;
		do {

			if (buff[0] != getPacketType())
				break;

			Logger.info("CircleGetAllKindsUMuser Response start.");

			// The header is type 1, umid 4, GroupID 4, result byte 1, version 4, row count 4 and
			// total size 4, for 22 bytes. Only packnum steers parsing; the other fields are
			// logged.
			ByteBuffer cbuff = ByteBuffer.wrap(buff, 0, off);
			cbuff.order(ByteOrder.LITTLE_ENDIAN);
			byte type = cbuff.get(); // byte Type;
			int umid = cbuff.getInt(); // int Umid;
			int GroupID = cbuff.getInt();// int GroupID;
			byte Alltypesofcontact = cbuff.get();// byte Alltypesofcontact;
			int version = cbuff.getInt();// 读取版本信息
			int packnum = cbuff.getInt();// 读取包数量
			int UserDataAllSize = cbuff.getInt(); // int UserDataAllSize;

			Logger.debug("Type:" + type + "|umId:" + umid + "|groupId:" + GroupID + "|result:" + Alltypesofcontact + "|version:" + version + "|count:"
					+ packnum + "|allsize:" + UserDataAllSize);

			List<Object> listbean = new ArrayList<Object>();

			// A zero or negative packnum yields an empty list, which listeners still receive.
			for (int i = 0; i < packnum; i++) {
				int size = cbuff.getInt();
				Logger.error("--------------------");
				// A row whose size is 0 or less consists only of its 4-byte size field; no text or
				// second block is read for it.
				if (size > 0) {

					Logger.error("rowSize:" + size);

					// Checking remaining before allocating stops a large size from creating a big
					// array for a packet too short to hold it.
					if (size > cbuff.remaining())
						throw new BufferUnderflowException();
					byte[] data = new byte[size];
					cbuff.get(data);
					String str = new String(data);
					Logger.error("data:" + str);

					// 以分号分隔的字段，缺少的字段留空
					String[] strs = new String[] { "", "", "", "", "", "" };
					// For example, "a;b;c" fills ["a","b","c","","",""] and the bean gets
					// "b","c","","","". split drops trailing empty fields, so a trailing ";" adds
					// nothing, and fields past the sixth are ignored.
					String[] strst = str.split(";");
					int ml = strst.length;
					for (int j = 0; j < strs.length; j++) {
						if (j < ml) {
							strs[j] = strst[j];
						}
					}

					// Each row with text is followed by a size-prefixed second block. Reading that
					// block moves the buffer to the next row's size field.
					int rsize = cbuff.getInt();
					if (rsize < 0 || rsize > cbuff.remaining())
						throw new BufferUnderflowException();
					byte[] data2 = new byte[rsize];
					cbuff.get(data2);

					// Field 0 is not passed to the bean.
					MayKnowBean mayknow = new MayKnowBean(strs[1], strs[2], strs[3], strs[4], strs[5]);
					listbean.add(mayknow);

					Logger.error("--------------------");
				} else {
					Logger.warn("rowSize:" + size);
				}
			}

			// All listeners get the same list instance, so a change made by one listener is seen
			// by the rest.
			if (listeners.size() > 0) {
				for (Map.Entry<String, CircleMayKnowListener> e : listeners.entrySet()) {
					e.getValue().onMayKnowList(listbean);
				}
			}
			Logger.info("CircleGetAllKindsUMuser Response finish.");

			result = true;
		} while (false);
		return result;
	}

	/*
	 * 发送获取请求
	 */
	public void requestMayKnow() {
		Logger.info("CircleGetAllKindsUMuser Request Submit start.");

		// The request is 13 bytes: the type, then own umid, GroupID and version as little-endian
		// ints. GroupID 2 and version 0 are fixed.
		int umid = UMerCache.getInstance().getSelf().getUmid();
		int groupid = 2;
		int version = 0;

		Logger.debug("groupId:" + groupid + "|version:" + version + "|umid:" + umid);

		ByteBuffer buff = ByteBuffer.allocate(13);
		buff.order(ByteOrder.LITTLE_ENDIAN);
		buff.put(getPacketType()); // Type: byte Type;
		buff.putInt(umid); // Umid: int Umid;

		buff.putInt(groupid); // GroupID: int GroupID;// 2
		buff.putInt(version);// Version: int Version;// 0
		buff.flip();
		NetCore.getInstance().getTcpClient().send(buff.array(), 0, buff.limit(), 2);
		Logger.info("CircleGetAllKindsUMuser Request Submit finish.");
	}

}
