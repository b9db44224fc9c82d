/*
 * Builds circle save requests as little-endian packets of type 91, sends them over the shared TCP
 * client, then decodes the server's reply of the same type and passes it to every
 * CircleSaveListener. The request carries the current user's umid from UMerCache, a circle id
 * byte, a body length and the encoded name, type and property. The reply is matched only by its
 * first byte. Listeners must be put into the public circleListeners map by key before a save for
 * the reply to reach them.
 */
package cn.beldano.um3.protocol.circle;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * @功能： 圈子功能相关协议处理
 * 
 */
public class CircleProtocol implements ProtocolHandler {
	/**
	 * 用于注册圈子相关事件
	 */
	public HashMap<String, CircleSaveListener> circleListeners = new HashMap<String, CircleSaveListener>();

	@Override
	public byte getPacketType() {
		return 91;
	}

	/**
	 * 保存圈子相关信息到服务器
	 * 
	 * @param circleName
	 *            圈子名称
	 * @param circleType
	 *            圈子类型
	 * @param property
	 *            圈子属性
	 */
	public void saveCircle(int circleId, String circleName, int circleType,
			int property) {
		// Delegates with disbanId 0. The extra four bytes are only written when circleId is 1, so
		// for other ids this 0 never reaches the packet.
		saveCircle(circleId, circleName, circleType, property, 0);
	}

	/**
	 * 保存圈子相关信息到服务器
	 * 
	 * @param circleName
	 *            圈子名称
	 * @param circleType
	 *            圈子类型
	 * @param property
	 *            圈子属性
	 */

	public void saveCircle(int circleId, String circleName, int circleType,
			int property, int disbanId) {
		System.out
				.println("circlename" + circleName + " circleType:"
						+ circleType + " property:" + property);
		try {
			int nameLength = 0;

			byte[] nameBuff = TextCodec.toBytes(circleName);
			nameLength = nameBuff.length;

			// Body length counts the one-byte name length, the name bytes, the type byte and the
			// property byte, and circleId 1 adds a four-byte disband id. A 6-byte name gives 9, or
			// 13 with circleId 1.
			int packetLength = 3 + nameLength;
			if (circleId == 1)
				packetLength += 4;
			// The extra 10 bytes hold the header written before the body: packet type (1), umid
			// (4), circleId (1) and the body length int (4). A 6-byte name with circleId 0
			// therefore needs 19 bytes.
			ByteBuffer buffer = ByteBuffer.allocate(packetLength + 10);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(getPacketType());
			int id = UMerCache.getInstance().getSelf().getUmid();
			buffer.putInt(id);
			buffer.put((byte) circleId);
			buffer.putInt(packetLength);
			// Only the low eight bits of the byte count are sent, and the receiver reads the name
			// length from this single byte.
			buffer.put((byte) nameLength);
			buffer.put(nameBuff);
			buffer.put((byte) circleType);
			buffer.put((byte) property);
			if (circleId == 1)
				buffer.putInt(disbanId);

			// flip sets the limit to the number of bytes actually written, and that limit is the
			// length handed to send.
			buffer.flip();
			NetCore.getInstance().getTcpClient()
					.send(buffer.array(), 0, buffer.limit(), 2);
		} catch (Exception e) {
			Log.e("protocol", "saveCircleToServer");
			e.printStackTrace();
		}
		Log.i("protocol", "saveCircleToServer");
	}

	@Override
	public boolean handlePacket(byte[] packet, int length) {
		// Any packet whose first byte is not 91 is left alone by returning false.
		if (packet[0] != getPacketType()) {
			return false;
		}
		ByteBuffer buffer = ByteBuffer.wrap(packet, 0, length);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.get();// 略过包头
		buffer.getInt();// 略过自己的um号
		byte circleType = buffer.get(); // 圈子类型
		// A result of 0 means the save succeeded, and only then are the member id and disband id
		// present and read.
		byte result = buffer.get();
		Log.i("protocol", "saveCircleToServer 开始解析======result:" + result);
		// 解析结果
		if (result == 0) {
			// 成员id
			int id = buffer.getInt();
			int disbandId = buffer.getInt();
			// 在保存到服务器成功后，回调
			if (circleListeners.size() > 0) {
				for (Map.Entry<String, CircleSaveListener> entry : circleListeners
						.entrySet()) {
					entry.getValue().onCircleSaved(circleType, result, id,
							disbandId);
				}
			}
		} else {
			// 在保存到服务器失败后，回调
			if (circleListeners.size() > 0) {
				for (Map.Entry<String, CircleSaveListener> entry : circleListeners
						.entrySet()) {
					// On failure, listeners still receive the circle type and the non-zero result,
					// with 0 for both ids.
					entry.getValue().onCircleSaved(circleType, result, 0, 0);
				}
			}
		}
		return true;
	}
}
