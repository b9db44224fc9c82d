/*
 * Asks the server over TCP how many contacts a given list holds, using type-64 packets, and
 * reports the answer. The reply always carries a result byte; the count is read only for a zero
 * result and is forwarded, with the result, to every ActiveListener through onActive.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取联系人数量的协议
 */
public class ContactCountProtocol implements ProtocolHandler {
	public HashMap<String, ActiveListener> listeners = new HashMap<String, ActiveListener>();

	@Override
	public byte getPacketType() {
		return 64;
	}

	/**
	 * 向服务器发请求获取联系人数量
	 * @param countid 联系人列表标识
	 */
	public void sendContactCountRequest(int countid) {
		ByteBuffer buffer = null;
		// Type byte, own umid and countid make 9 bytes, which fill the buffer exactly, so the
		// fixed length is also the number of bytes sent.
		int length = 1 + 4 + 4;
		buffer = ByteBuffer.allocate(length);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.put(getPacketType());
		buffer.putInt(UMerCache.getInstance().getSelf().getUmid());
		buffer.putInt(countid);
		buffer.flip();
		Log.i("protocol", "getAllContacCountFromServer发送请求获取联系人数量===========");
		NetCore.getInstance().getTcpClient().send(buffer.array(), 0, length, 2);

	}

	@Override
	public boolean handlePacket(byte[] msg, int size) {
		
		if (msg[0] == getPacketType()) {
			Log.i("protocol", "=========getAllContactFromServer获取网络通讯录条数开始解析");
			try {
				ByteBuffer buffer = ByteBuffer.wrap(msg, 0, size);
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				byte pkltype = buffer.get();
				int myUmid = buffer.getInt();
				byte result = buffer.get();
				Log.i("protocol", "协议头的信息:\n"+"type:"+pkltype+"==umid:"+myUmid+"==result:"+result);
				// count stays 0 whenever result is non-zero, because the count field is only read
				// when result is 0.
				int count=0;
				if (result == 0) {
					count = buffer.getInt();
				}
				
				if (listeners.size() > 0) {
					for (Map.Entry<String, ActiveListener> entry : listeners.entrySet()) {
						entry.getValue().onActive(result, count);
					}
				}
			} catch (Exception e) {
				// A short packet is caught here; listeners are then not notified, but true is
				// still returned.
				e.printStackTrace();
			}
			return true;
	}
		return false;
	}

}
