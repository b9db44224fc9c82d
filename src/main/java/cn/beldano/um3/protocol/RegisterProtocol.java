/*
 * Registers the client with the server as packet type 1. sendRegister sends the protocol version,
 * app version and OS release over TCP. handlePacket passes the reply's result code and trailing
 * text to every listener.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class RegisterProtocol implements ProtocolHandler {

	@Override
	public boolean handlePacket(byte[] data, int len) {
		if (data[0] != this.getPacketType()) {
			return false;
		}
		try {
			
			ByteBuffer buf = ByteBuffer.wrap(data, 0, len);
			buf.order(ByteOrder.LITTLE_ENDIAN);
			
			buf.get();//头
			int result = buf.getInt();//确认结果
			buf.getInt();
			// The message starts at byte 9, after type(1), result(4) and an ignored int, and runs
			// to the end of the packet.
			String msg = new String(data,9,len-9,"UTF-8");
			if (listeners.size() > 0) {
				for (Map.Entry<String, RegisterListener> entry : listeners
						.entrySet()) {
					RegisterListener l1 = entry.getValue();
					l1.onRegister(result, msg);
				}
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	@Override
	public byte getPacketType() {
		return 1;
	}

	public void sendRegister() {
		// The 64 bytes must hold the type, protocol version, two length bytes and both strings;
		// flip then trims the send to what was actually written.
		ByteBuffer bb = ByteBuffer.allocate(64);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.put(getPacketType());// 包头
		bb.put(MyApp.protocolVersion);
		bb.put((byte) MyApp.instance.versionName.length());
		try {
			bb.put(MyApp.instance.versionName.getBytes("UTF-8"));
			bb.put((byte) MyApp.instance.osRelease.length());
			bb.put(MyApp.instance.osRelease.getBytes("UTF-8"));
			bb.flip();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.v("mylog", "regist "+bb.limit());
		NetCore.getInstance().getTcpClient().send(bb.array(), 0, bb.limit(), 2);
	}

	public HashMap<String, RegisterListener> listeners = new HashMap<String, RegisterListener>();

}
