/*
 * Sends a VoIP recharge request in a type-41 UDP packet and reports the reply's result byte to
 * every registered listener. The request carries the own umid twice, once as a 4-byte int and once
 * as decimal text, along with the type byte, amount, IMSI, recharge password and app version, with
 * each string behind a one-byte length.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class VoipRechargeProtocol implements ProtocolHandler {

	public HashMap<String, VoipRechargeListener> listeners = new HashMap<String, VoipRechargeListener>();

	@Override
	public byte getPacketType() {
		return 41;
	}

	/**
	 * 发送VoIP充值请求包
	 * 
	 * @param type
	 *            类型
	 * @param imsi
	 *            IMSI码
	 * @param pwd
	 *            充值密码
	 * @param income 充值的金额
	 */
	public void sendRecharge(byte type, String imsi, String pwd, int income) {
		// This is the decimal text of the own umid; umid 12345 becomes the 5-character string
		// "12345".
		String log = String.valueOf(UMerCache.getInstance().getSelf().getUmid());

		// The fixed fields total 15 bytes, plus the umid text, IMSI, password and version name; a
		// 5-character umid text, 15-character IMSI, 6-character password and 5-character version
		// give 15+5+15+6+5 = 46 bytes.
		ByteBuffer buffer = ByteBuffer.allocate(1 + 4 + 1 + 1
				+ log.length() + 1 + 4 + 1 + imsi.length() + 1
				+ pwd.length() + 1 + MyApp.instance.versionName.length());
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		try {
			buffer.put(getPacketType());
			buffer.putInt(UMerCache.getInstance().getSelf().getUmid());// 登录用户
			buffer.put((byte) 22);
			buffer.put((byte) log.length());
			buffer.put(log.getBytes("UTF-8"));
			buffer.put(type);
			buffer.putInt(income);// 充值金额
			buffer.put((byte) imsi.length());
			buffer.put(imsi.getBytes("UTF-8"));// IMSI码
			buffer.put((byte) pwd.length());
			buffer.put(pwd.getBytes("UTF-8"));// 充值密码
			buffer.put((byte)MyApp.instance.versionName.length());
			buffer.put(MyApp.instance.versionName.getBytes("UTF-8"));// 版本号
			
			buffer.flip();
		} catch (UnsupportedEncodingException e) {

		}
		Log.i("mylog", "VoIPRecharge 发送" + buffer.limit());
		NetCore.getInstance().getUdpClient().send(buffer.array(), 0, buffer.limit());
	}

	@Override
	public boolean handlePacket(byte[] msg, int size) {
		if ((msg[0]) == getPacketType()) {
			Log.i("mylog", "VoIPRecharge 接收");
			try {
				ByteBuffer buffer = ByteBuffer.wrap(msg, 0, size);
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				buffer.get();
				byte result = buffer.get();
				String url = "";
				// Whatever follows the result in the reply, listeners receive only the result.
				if (result == 0) {
					byte size2 = buffer.get();
					if (size2 > 0) {
						url = new String(msg, 3, size - 3, "UTF-8");

					}
				}
				if (listeners.size() > 0) {
					for (Map.Entry<String, VoipRechargeListener> entry : listeners
							.entrySet()) {
						entry.getValue().onRecharge(result);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns true for every type-41 packet, including one whose parsing throws.
			return true;
		}

		return false;

	}
}
