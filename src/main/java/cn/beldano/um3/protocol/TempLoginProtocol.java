/*
 * Performs a type-9 login handshake. sendTempLogin sends the own umid, MyApp.protocolVersion and a
 * length-prefixed client version name over TCP. handlePacket reads the reply's umid and result
 * byte. On result 0 it also reads a one-byte length and that many bytes, decodes them with
 * TextCodec.toText, and passes them as the info string to every TempLoginListener.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.TextCodec;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class TempLoginProtocol implements ProtocolHandler {

	public HashMap<String, TempLoginListener> listeners = new HashMap<String, TempLoginListener>();

	@Override
	public byte getPacketType() {
		return 9;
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
				byte result = recvBuffer.get();
				String errorInfo = "";
				// Only result 0 carries the extra text; for any other result, info stays the empty
				// string.
				if (result == 0) {
					// The length is a signed byte, so a value above 127 is negative, new byte[]
					// throws, and the catch skips the listeners.
					byte servicetimestamp[] = new byte[recvBuffer.get()];
					recvBuffer.get(servicetimestamp);
					errorInfo = TextCodec.toText(servicetimestamp);
				}

				if (listeners.size() > 0) {
					for (Map.Entry<String, TempLoginListener> entry : listeners
							.entrySet()) {
						entry.getValue().onTempLogin(result, errorInfo, umid);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			handled = true;
		}

		return handled;
	}

	public void sendTempLogin() {
		// A fixed 64-byte buffer; a version name that does not fit throws BufferOverflowException,
		// which the UnsupportedEncodingException catch does not handle.
		ByteBuffer sendBuffer = ByteBuffer.allocate(64);
		sendBuffer.order(ByteOrder.LITTLE_ENDIAN);

		sendBuffer.put(getPacketType());
		sendBuffer.putInt(UMerCache.getInstance().getSelf().getUmid());
		Log.i("protocol", "tempLogin myUMid:"
				+ UMerCache.getInstance().getSelf().getUmid());
		sendBuffer.put(MyApp.protocolVersion);

		String clientVesion = MyApp.instance.versionName;
		// The prefix is the char count, which equals the UTF-8 byte count written next only when
		// the version name is ASCII.
		sendBuffer.put((byte) clientVesion.length());
		try {
			sendBuffer.put(clientVesion.getBytes("UTF-8"));

			((Buffer) sendBuffer).flip();
			NetCore.getInstance()
					.getTcpClient()
					.send(sendBuffer.array(), 0, sendBuffer.limit(), 2);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

}
