/*
 * Queries the VoIP balance with a five-byte type-43 UDP packet and handles the reply. On a zero
 * result the optional description and 4-byte balance are read, the balance is stored in
 * MyApp.instance.voipBalance and in shared preferences, and then listeners are told. Any other
 * result notifies listeners with null and 0 and leaves the stored balance unchanged.
 */
package cn.beldano.um3.protocol;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * 查询余额
 */
public class VoipBalanceProtocol implements ProtocolHandler {
	public HashMap<String, VoipBalanceListener> listeners = new HashMap<String, VoipBalanceListener>();
	
	@Override
	public byte getPacketType() {
		return 43;
	}

	@Override
	public boolean handlePacket(byte[] msg, int size) {
		if ((msg[0]) == getPacketType()) {
			Log.i("mylog", "VoIPBalance 接收");
			// desc stays null when the reply's length prefix is not positive.
			String desc = null;
			int value = 0;
			try {
				ByteBuffer buffer = ByteBuffer.wrap(msg, 0, size);
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				buffer.get();
				byte result = buffer.get();
				if (result == 0) {
					byte len = buffer.get();
					if (len > 0) {
						byte[] subBytes = new byte[len];
						buffer.get(subBytes);
						desc = new String(subBytes, "UTF-8");
					}
					value = buffer.getInt();
					//接收到VoIP余额消息后将余额值更新到内存和配置中
					MyApp.instance.voipBalance=value;
					// The balance is stored before listeners run, so a listener reading the
					// preference or MyApp.instance.voipBalance sees the new value.
					saveBalance(value);
					if (listeners.size() > 0) {
						for (Map.Entry<String, VoipBalanceListener> entry : listeners
								.entrySet()) {
							entry.getValue().onVoipBalance(result, desc, value);
						}
					}
				} else {
					if (listeners.size() > 0) {
						for (Map.Entry<String, VoipBalanceListener> entry : listeners
								.entrySet()) {
							entry.getValue().onVoipBalance(result, null, 0);
						}
					}
				}
			} catch (Exception e) {
				// A reply cut short before the balance field throws here, leaving both the stored
				// balance and the listeners untouched.
				e.printStackTrace();
			}
			return true;
		}

		return false;

	}

	
	/**
	 * 发送VoIP余额查询包
	 */
	public void sendBalanceQuery() {
		String log = String.valueOf(UMerCache.getInstance().getSelf().getUmid());
		// Without flip, limit stays at the capacity of 5, so limit() still covers the whole
		// packet.
		ByteBuffer buffer = ByteBuffer.allocate(1 + 4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.put(getPacketType());
		buffer.putInt(UMerCache.getInstance().getSelf().getUmid());
		Log.i("mylog", "voIPBalance 发送" + buffer.limit());
		NetCore.getInstance().getUdpClient().send(buffer.array(), 0, buffer.limit());
	}
	
	private void saveBalance(int savedBalance) {
		SharedPreferences settings = MyApp.instance.getSharedPreferences(
				"UM2config", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("VoIPBalance", savedBalance);
		// commit writes the value before returning, blocking the calling thread.
		editor.commit();
		
	}

}
