/*
 * Builds and parses type-16 packets that carry a flag and a text id between two umids. sendReply
 * packs a fixed little-endian layout and sends it over UDP. handlePacket reads the same layout and
 * hands the sender umid, flag and text id to every registered CcReplyListener.
 */
package cn.beldano.um3.protocol;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class CcReplyProtocol implements ProtocolHandler {

	/**
	 * Registered callbacks, keyed by caller-chosen strings; putting a second listener under the
	 * same key replaces the first.
	 */
	public HashMap<String, CcReplyListener> listeners = new HashMap<String, CcReplyListener>();

	@Override
	public byte getPacketType() {
		return 16;
	}

	public void sendReply(int toumid, int flag, int txtid) {
		Logger.verbose("收到消息后 sendCCReply==>>>>>>>>>>" + "toumid:" + toumid + " txtid:"
				+ txtid + " type:" + flag);
		// Exact size: 1 type + 4 own umid + 4 toumid + 1 flag + 4 txtid = 14 bytes; array() sends
		// the whole backing array, so this size must match the fields written.
		ByteBuffer sendBuffer = ByteBuffer.allocate(14);
		sendBuffer.order(ByteOrder.LITTLE_ENDIAN);

		sendBuffer.put(getPacketType());
		sendBuffer.putInt(UMerCache.getInstance().getSelf().getUmid());
		sendBuffer.putInt(toumid);
		// Only the low 8 bits of flag are sent; for example 257 goes out as 1.
		sendBuffer.put((byte) flag);
		sendBuffer.putInt(txtid);

		NetCore.getInstance().getUdpClient().send(sendBuffer.array());
	}

	@Override
	public boolean handlePacket(byte[] data, int length) {
		boolean handled = false;

		if (data[0] == getPacketType()) {
			try {
				ByteBuffer recvBuffer = ByteBuffer.wrap(data, 0, length);
				recvBuffer.order(ByteOrder.LITTLE_ENDIAN);

				recvBuffer.get();// 包类型

				int umid = recvBuffer.getInt();

				// Skips the int in the toumid position of the send layout; listeners only see the
				// first umid.
				recvBuffer.getInt();

				byte flag = recvBuffer.get();

				int txtid = recvBuffer.getInt();

				if (listeners.size() > 0) {
					for (Map.Entry<String, CcReplyListener> entry : listeners
							.entrySet()) {
						entry.getValue().onCcReply(umid, flag, txtid);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Reports true whenever the type byte matches, even if parsing threw, so a truncated
			// type-16 packet is still treated as consumed.
			handled = true;
		}

		return handled;
	}

}
