/*
 * Sends an activation request carrying a hash value and an encoded phone string, and passes the
 * result byte of each type-0x1A reply to every registered ResultListener. Frames in both
 * directions are little-endian and start with the type byte and a four-byte int. sendActive fills
 * that int with the self UMer's status, while handlePacket skips it. Failures in either direction
 * are caught and printed.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class ActiveProtocol implements ProtocolHandler {

	@Override
	public byte getPacketType() {
		
		return 0x1A;// 26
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

				// Skip the type byte and the four-byte int to reach the result byte at offset 5.
				buffer.get();
				buffer.getInt();

				byte result = buffer.get();
				Log.v("mylog", "protocol active return:" + result);
				if (listeners.size() > 0) {
					for (Map.Entry<String, ResultListener> entry : listeners
							.entrySet()) {
						ResultListener listener = entry.getValue();
						listener.onResult(result);
					}
				}
				

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return isHandled;
	}

	public HashMap<String, ResultListener> listeners = new HashMap<String, ResultListener>();

	public void sendActive(int hashvalue, String phone) {
		try {

			// 64 bytes leave 54 for the phone text after the 10 header bytes; a longer encoding
			// overflows, is caught below, and nothing is sent.
			ByteBuffer buffer = ByteBuffer.allocate(64);
			
			byte[] tmp = TextCodec.encode(phone);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(getPacketType());
		

			UMerCache cache = UMerCache.getInstance();
			UMer umer = cache.getSelf();
			buffer.putInt(umer.getStatus());
			buffer.putInt(hashvalue);
			Log.v("mylog", "protocol active umid:" + umer.getStatus());
		
			buffer.put((byte)tmp.length);
		
			buffer.put(tmp);

			buffer.flip();

			NetCore.getInstance().getTcpClient().send(buffer.array(),0,buffer.limit(),2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
