/*
 * Sends keep-alive frames over UDP and notifies HeartbeatListeners when a type-3 packet arrives.
 * When MyApp.instance.configVersion is 2, both directions also add a timestamped entry to LogDb,
 * opening and closing the database for each entry. The entry for a received packet includes
 * HeartbeatBroadcast.errorCount.
 */
package cn.beldano.um3.protocol;

import cn.beldano.um3.broadcast.HeartbeatBroadcast;
import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.LogDb;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class HeartbeatProtocol implements ProtocolHandler {

	@Override
	public boolean handlePacket(byte[] source, int length) {
		boolean isHandled = false;
		if (source[0] == getPacketType()) {
			isHandled = true;
			// This logging runs before the listeners and has no catch, so an exception from LogDb
			// stops the listeners from being notified.
			if(MyApp.instance.configVersion == 2)
			{
				LogDb logDbHelper = new LogDb(MyApp.instance);
				logDbHelper.open();
				logDbHelper.insertLog( "\n收"+HeartbeatBroadcast.errorCount , System.currentTimeMillis());
				logDbHelper.close();
			}
			if (listeners.size() > 0) {
				for (Map.Entry<String, HeartbeatListener> entry : listeners
						.entrySet()) {
					HeartbeatListener listener = entry.getValue();
					listener.onHeartbeat();
				}
			}
		}
		return isHandled;
	}

	@Override
	/*
	 * packet-type: 3
	 */
	public byte getPacketType() {
		return 0x03;
	}

	public void sendHeartbeat() {
		// Five bytes: the type byte, then the self UMer's status as a little-endian int.
		byte[] bytes = new byte[5];

		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		// pack
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.put(this.getPacketType());// 心跳包
		UMerCache cache = UMerCache.getInstance();
		UMer umer = cache.getSelf();
		int status = umer.getStatus();
		buffer.putInt(status);

		// do_send
		NetCore.getInstance().getUdpClient().send(buffer.array());
		// The send log entry is written only after the UDP send call returns.
		if(MyApp.instance.configVersion == 2)
		{
			LogDb logDbHelper = new LogDb(MyApp.instance);
			logDbHelper.open();
			logDbHelper.insertLog( "发" , System.currentTimeMillis());
			logDbHelper.close();
		}
	}

	public HashMap<String, HeartbeatListener> listeners = new HashMap<String, HeartbeatListener>();


}
