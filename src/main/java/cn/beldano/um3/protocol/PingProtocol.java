/*
 * Sends a 5-byte type-35 keep-alive holding the caller's umid over UDP. It never claims incoming
 * packets.
 */
package cn.beldano.um3.protocol;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PingProtocol implements ProtocolHandler {

	@Override
	public byte getPacketType() {
		return 35;
	}

	@Override
	public boolean handlePacket(byte[] data, int length) {
		// Always false: a type-35 packet is left for other handlers.
		return false;
	}

	public void sendPing() {
		try {
			// 1 type + 4 own umid = 5 bytes; array() sends the full array, so the size must equal
			// the bytes written.
			ByteBuffer sendBuffer = ByteBuffer.allocate(5);
			sendBuffer.order(ByteOrder.LITTLE_ENDIAN);

			sendBuffer.put(this.getPacketType());
			sendBuffer.putInt(UMerCache.getInstance().getSelf().getUmid());

			((Buffer) sendBuffer).flip();

			NetCore.getInstance().getUdpClient().send(sendBuffer.array());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
