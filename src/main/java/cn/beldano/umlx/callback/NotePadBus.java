/*
 * Receives packets of type 122 and reads the little-endian type byte, user id and sub-type byte.
 * It forwards the whole packet to the edit handler for sub-type 0 or the update handler for
 * sub-type 1. Any other sub-type, or an error while reading the header, yields false.
 */
package cn.beldano.umlx.callback;

import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 日志通信
 */

public class NotePadBus implements ProtocolHandler {

	public NotePadEditProtocol editProtocol = new NotePadEditProtocol();

	public NotePadUpdateProtocol listProtocol = new NotePadUpdateProtocol();

	@Override
	public byte getPacketType() {
		return 122;
	}

	@Override
	public boolean handlePacket(byte[] packet, int length) {
		boolean ret = false;
		if (packet[0] == getPacketType()) {
			try {
				ByteBuffer bb = ByteBuffer.wrap(packet);
				bb.order(ByteOrder.LITTLE_ENDIAN);
				byte pid = bb.get();
				int uid = bb.getInt();
				byte type = bb.get();
				Logger.debug("LXProtocol_NotePadBus get pid=" + pid + ",umid="
						+ uid + ",type=" + type);
				switch (type) {
				case 0:
					ret = editProtocol.handlePacket(packet, length);
					break;
				case 1:
					ret = listProtocol.handlePacket(packet, length);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

}
