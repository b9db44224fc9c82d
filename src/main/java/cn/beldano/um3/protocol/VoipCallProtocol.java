/*
 * Sends a VoIP call request naming caller and called numbers in a type-40 UDP packet, and forwards
 * the result byte of the matching reply to every registered listener.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class VoipCallProtocol implements ProtocolHandler {

	public HashMap<String, VoipCallListener> listeners = new HashMap<String, VoipCallListener>();

	@Override
	public byte getPacketType() {
		return 40;
	}

	/**
	 * 发送VoIP通话请求包
	 * @param caller 主叫
	 * @param called 被叫
	 */
	public void sendVoipCall(String caller, String called) {
		
		// The "+ + 1" is a unary plus, so the total is 1+4+1+caller+1+called; a 4-character caller
		// and a 5-character called number give 16 bytes, with lengths counted in chars, which
		// match the UTF-8 byte count for digits.
		int length = 1 + 4 + 1 + caller.length() + + 1
				+ called.length();
		ByteBuffer buffer = ByteBuffer.allocate(length);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		try {
			buffer.put(getPacketType());
			buffer.putInt(UMerCache.getInstance().getSelf().getUmid());
			buffer.put((byte) caller.length());
			buffer.put(caller.getBytes("UTF-8"));
			buffer.put((byte) called.length());
			buffer.put(called.getBytes("UTF-8"));
			buffer.flip();
		} catch (UnsupportedEncodingException e) {

		}
		Log.i("mylog", "VoIPCall 发送" + buffer.limit());
		NetCore.getInstance().getUdpClient().send(buffer.array(), 0, buffer.limit());
	}

	@Override
	public boolean handlePacket(byte[] msg, int size) {
		if ((msg[0]) == getPacketType()) {
			try {
				ByteBuffer buffer = ByteBuffer.wrap(msg, 0, size);
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				buffer.get();
				byte result = buffer.get();
				Log.i("mylog", "VoIPCall 接收"+result);
				if (listeners.size() > 0) {
					for (Map.Entry<String, VoipCallListener> entry : listeners
							.entrySet()) {
						entry.getValue().onVoipCall(result);
					}
				}
			} catch (Exception e) {
				// A reply shorter than 2 bytes is caught here and listeners are not called, but
				// true is still returned.
				e.printStackTrace();
			}
			return true;
		}

		return false;

	}
}
