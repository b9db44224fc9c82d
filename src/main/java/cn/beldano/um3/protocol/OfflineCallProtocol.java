/*
 * Receives type-37 offline call notices, acknowledges each over UDP, then notifies
 * OfflineCallListeners. The incoming frame holds the type, message id, target id, a little-endian
 * double time, a signed length byte and TextCodec-encoded text. The reply keeps the type and time
 * but carries the target id, the self UMer's status and the re-encoded text. Parse and send
 * failures are caught and printed.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class OfflineCallProtocol implements ProtocolHandler {

	@Override
	public byte getPacketType() {
		return 37;
	}

	@Override
	public boolean handlePacket(byte[] source, int length) {
		boolean isHandled = false;

		if (source[0] == getPacketType()) {
			isHandled = true;
			Log.i("mylog","离线电话接收");
			try {
				
				ByteBuffer buffer = ByteBuffer.wrap(source, 0,
						length);
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				
				buffer.get();
				int msgid = buffer.getInt();
				int targetid = buffer.getInt();
				double time = buffer.getDouble();
				// The length is read as a signed byte, so only 1 to 127 yields text. A 0, or a
				// byte of 0x80 or more, leaves xStr empty.
				int xlen = buffer.get();
				String xStr = "";
				if(xlen > 0){

					byte[] xStr1 = new byte[xlen];
					
					buffer.get(xStr1);

					byte[] dd = TextCodec.decodeBytes(xStr1);

					xStr = new String(dd, "UTF-8");
				}
				//发送接收后响应
				sendOfflineCall(targetid, time, xStr);
				// Listeners run only after the acknowledgement above has been sent, and they
				// receive msgid as the sender argument.
				if (listeners.size() > 0) {
					for (Map.Entry<String, OfflineCallListener> entry : listeners
							.entrySet()) {
						OfflineCallListener listener = entry.getValue();
						listener.onOfflineCall(msgid, StringUtils.toDate(time), xStr);
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return isHandled;
	}

	public HashMap<String, OfflineCallListener> listeners = new HashMap<String, OfflineCallListener>();

	public void sendOfflineCall(int msgid, double time, String text) {
		try {

			byte[] textBytes = TextCodec.encode(text);

			byte mlen = (byte) textBytes.length;

			// 18 covers the 1+4+4+8+1 header bytes. A text encoding longer than 127 bytes makes
			// mlen negative, so the allocation or a put throws into the catch.
			ByteBuffer buffer = ByteBuffer.allocate(18 + mlen);

			buffer.order(ByteOrder.LITTLE_ENDIAN);

			buffer.put(getPacketType());

			buffer.putInt(msgid);
			UMerCache cache = UMerCache.getInstance();
			UMer umer = cache.getSelf();
			buffer.putInt(umer.getStatus());

			buffer.putDouble(time);

			buffer.put(mlen);

			buffer.put(textBytes);

			buffer.flip();

			NetCore.getInstance().getUdpClient().send(buffer.array(),0,buffer.limit());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
