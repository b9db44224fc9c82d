/*
 * Sends and receives type-28 packets. sendCloseTcp sends the caller's own umid over the TCP
 * client. handlePacket reads one result byte from the reply and passes it to every registered
 * CloseTcpListener. Both methods rely on little-endian order, to match the other protocol
 * handlers.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class CloseTcpProtocol implements ProtocolHandler {

	/**
	 * Callbacks notified on each type-28 reply; entries with the same key overwrite each other.
	 */
	public HashMap<String, CloseTcpListener> listeners = new HashMap<String, CloseTcpListener>();

	@Override
	public byte getPacketType() {
		return 28;
	}

	@Override
	public boolean handlePacket(byte[] data, int length) {
		boolean handled = false;

		if (data[0] == getPacketType()) {
			try {
				ByteBuffer recvBuffer = ByteBuffer.wrap(data, 0, length);
				recvBuffer.order(ByteOrder.LITTLE_ENDIAN);

				recvBuffer.get();// 包类型 28

				// The reply carries only the type and a single result byte; a 1-byte packet throws
				// here, the exception is caught, and no listener runs.
				byte result = recvBuffer.get();
				if (listeners.size() > 0) {
					for (Map.Entry<String, CloseTcpListener> entry : listeners
							.entrySet()) {
						entry.getValue().onCloseTcpResult(result);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Set even after a parse failure, so any packet starting with 28 counts as handled.
			handled = true;
		}

		return handled;
	}

	public void sendCloseTcp() {
		Log.v("mylog", "protocol" + " " + "getCloseTCPResult");
		// 1 type byte + 4-byte own umid = 5 bytes, matching the explicit length 5 passed to send.
		ByteBuffer sendBuffer = ByteBuffer.allocate(5);
		sendBuffer.order(ByteOrder.LITTLE_ENDIAN);

		sendBuffer.put(getPacketType());
		sendBuffer.putInt(UMerCache.getInstance().getSelf().getUmid());

		NetCore.getInstance()
				.getTcpClient()
				.send(sendBuffer.array(), 0, 5, 2);
	}
}
