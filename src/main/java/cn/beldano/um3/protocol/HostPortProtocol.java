/*
 * Receives packet type 2, which carries "ip:port" text, and reports the parsed host and port to
 * every registered listener.
 */
package cn.beldano.um3.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class HostPortProtocol implements ProtocolHandler {

	@Override
	public boolean handlePacket(byte[] data, int len) {
		if (data[0] != this.getPacketType())
			return false;
		try {
			ByteBuffer buf = ByteBuffer.wrap(data, 0, len);
			buf.order(ByteOrder.LITTLE_ENDIAN);
			buf.get();
			buf.getInt();
			buf.getInt();
			// The text starts at byte 9, after type(1) and two ignored ints. Fewer than two
			// colon-separated parts, or a non-numeric port, throws; the error is printed and no
			// one is notified.
			String tell = new String(data, 9, len - 9, "UTF-8");
			String tellist[] = tell.split(":");
			String ip = tellist[0];
			int port = Integer.parseInt(tellist[1]);

			if (listeners.size() > 0) {
				for (Map.Entry<String, HostPortListener> entry : listeners
						.entrySet()) {
					HostPortListener l1 = entry.getValue();
					l1.onHostPort(ip, port);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public HashMap<String, HostPortListener> listeners = new HashMap<String, HostPortListener>();

	@Override
	public byte getPacketType() {
		return 2;
	}

}
