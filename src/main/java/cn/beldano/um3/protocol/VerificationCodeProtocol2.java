/*
 * Requests a verification code for a phone number over type-52 packets. sendVerificationCode
 * reconnects the TCP client, then sends the number, MyApp.protocolVersion, the app version name
 * and MyApp.instance.osRelease. Each variable field has a one-byte length prefix. handlePacket
 * reads only the result byte of the reply and passes it to every VerificationCodeListener2.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class VerificationCodeProtocol2 implements ProtocolHandler {

	public HashMap<String, VerificationCodeListener2> listeners = new HashMap<String, VerificationCodeListener2>();

	@Override
	public byte getPacketType() {
		return 52;
	}

	public void sendVerificationCode(String tel) {
		try {
			byte svbt[] = MyApp.instance.versionName.getBytes("UTF-8");
			int svl = svbt.length;
			byte sqbt[] = MyApp.instance.osRelease.getBytes("UTF-8");
			int sql = sqbt.length;
			byte telby[] = TextCodec.toBytes(tel);
			int telsize = telby.length;

			// 6 fixed bytes (type, zero byte, tel length, protocol version, version length, OS
			// length) plus the three variable fields. For example an 11-byte number, a 5-byte
			// version and a 2-byte release give 24 bytes.
			ByteBuffer sendBuffer = ByteBuffer.allocate(6 + svl + sql
					+ telsize);
			sendBuffer.order(ByteOrder.LITTLE_ENDIAN);

			sendBuffer.put(getPacketType());
			sendBuffer.put((byte) 0);
			// Each length prefix is one byte, so a field longer than 127 bytes is stored as a
			// negative value.
			sendBuffer.put((byte) telsize);
			sendBuffer.put(telby);

			sendBuffer.put(MyApp.protocolVersion);
			sendBuffer.put((byte) svl);
			sendBuffer.put(svbt);
			sendBuffer.put((byte) sql);
			sendBuffer.put(sqbt);

			((Buffer) sendBuffer).flip();
			// The reconnect runs before the send, so the request goes out on a fresh TCP
			// connection.
			NetCore.getInstance().getTcpClient().reconnect();
			NetCore.getInstance()
					.getTcpClient()
					.send(sendBuffer.array(), 0, sendBuffer.limit(), 0);
		} catch (Exception ex) {
			Log.i("protocol", "getVerificationCode 出错");
			ex.printStackTrace();
		}
	}

	@Override
	public boolean handlePacket(byte[] data, int length) {
		boolean handled = false;
		if (data[0] == getPacketType()) {
			Log.i("protocol", "=========getVerificationCode发送请求获取验证码开始解析");

			// No try here: a packet of only the type byte throws BufferUnderflowException out of
			// handlePacket.
			ByteBuffer recvBuffer = ByteBuffer.wrap(data, 0, length);
			recvBuffer.order(ByteOrder.LITTLE_ENDIAN);

			byte pid = recvBuffer.get();// 包ID
			byte result = recvBuffer.get();

			Log.i("protocol", "协议头的信息:\ntype:" + pid + "==result:" + result);

			if (listeners.size() > 0) {
				for (Map.Entry<String, VerificationCodeListener2> entry : listeners
						.entrySet()) {
					entry.getValue().onVerificationCode(result);
				}
			}

			// Reached only when the result byte was read, since this method has no catch.
			handled = true;
		}
		return handled;
	}

}
