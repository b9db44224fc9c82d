/*
 * Decodes type-42 replies, reading the second byte as a result code and passing it to every
 * listener in the map; no request is built here. It returns true for any type-42 packet, including
 * one too short to parse, and false otherwise.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class VoipRegisterProtocol implements ProtocolHandler {

	public HashMap<String, VoipRegisterListener> listeners = new HashMap<String, VoipRegisterListener>();

	@Override
	public byte getPacketType() {
		return 42;
	}

	@Override
	public boolean handlePacket(byte[] msg, int size) {
		if ((msg[0]) == getPacketType()) {
			Log.i("mylog", "VoIPRegister接收");
			try {
				ByteBuffer buffer = ByteBuffer.wrap(msg, 0, size);
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				buffer.get();
				byte result = buffer.get();
				if (listeners.size() > 0) {
					for (Map.Entry<String, VoipRegisterListener> entry : listeners
							.entrySet()) {
						entry.getValue().onRegister(result);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		return false;

	}
}
