/*
 * Parses each type-0x16 text message and passes the sender id, sender type byte and
 * TextCodec-decoded text to every TextMessageListener. The frame holds the type, sender type,
 * little-endian sender id, a length byte and the encoded text. Parse errors are caught and
 * printed.
 */
package cn.beldano.um3.protocol;

import cn.beldano.um3.toolKits.TextCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class TextMessageProtocol implements ProtocolHandler {

	@Override
	public byte getPacketType() {
		return 0x16;// 22
	}

	@Override
	public boolean handlePacket(byte[] source, int length) {
		boolean isHandled = false;

		if (source[0] == getPacketType()) {
			isHandled = true;

			try {
				ByteBuffer buffer = ByteBuffer.wrap(source, 0,
						length);

				buffer.order(ByteOrder.LITTLE_ENDIAN);

				buffer.get();
				byte sendrType = buffer.get();
				int sendId = buffer.getInt();
				byte xlen = buffer.get();
				// Masking reads the length as unsigned, so texts of 0 to 255 bytes are accepted.
				byte[] xbyte = new byte[xlen & 0xFF];
				buffer.get(xbyte);
				String text = TextCodec.decode(xbyte);
				if (listeners.size() > 0) {
					for (Map.Entry<String, TextMessageListener> entry : listeners
							.entrySet()) {
						TextMessageListener listener = entry.getValue();
						listener.onTextMessage(sendId, sendrType, text);
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return isHandled;
	}
	public HashMap<String, TextMessageListener> listeners = new HashMap<String, TextMessageListener>();


}
