/*
 * Sends a 10-byte quit-circle request (packet type 96) with own umid, oType and circle id, and
 * relays each reply to the listeners. The reply header order differs from the request: the circle
 * id comes right after the type byte, followed by type, the umid of whoever left, and a result
 * byte. All fields are read unconditionally, and listeners are called whatever the result value.
 */
package cn.beldano.um3.protocol.circle;

import android.util.Log;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.protocol.ProtocolHandler;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class QuitCircleProtocol  implements ProtocolHandler{

	public HashMap<String, QuitCircleListener> listeners = new HashMap<String, QuitCircleListener>();
	
	public void requestQuitCircle(int oType,int circleId){
		
		int packetSize = 1 + 4 + 1 + 4;
		ByteBuffer buffer = ByteBuffer.allocate(packetSize);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.put(getPacketType());
		buffer.putInt(UMerCache.getInstance().getSelf().getUmid());
		buffer.put((byte)oType);		
		buffer.putInt(circleId);
		buffer.flip();
		
		NetCore.getInstance().getTcpClient().send(buffer.array(), 0, buffer.limit(), 2);
		
		Log.i("protocol", "quitCircle ======circleId:"+circleId);
		
	}
	
	@Override
	public byte getPacketType() {
		return 96;
	}

	@Override
	public boolean handlePacket(byte[] buffer, int size) {
		if (buffer[0] != getPacketType()) {
			return false;
		}

		ByteBuffer bb = ByteBuffer.wrap(buffer, 0, size);
		bb.order(ByteOrder.LITTLE_ENDIAN);
	
		bb.get(); // Packet Type
		
		int circleId = bb.getInt();
		
		byte type = bb.get(); // type
		
		int umid = bb.getInt(); //退圈人的ID
		
		byte result = bb.get(); //返回结果
		
		Log.i("protocol", "quitCircle 开始解析======");
		
		if (listeners.size() > 0) {
			Iterator<Entry<String, QuitCircleListener>> it = listeners.entrySet().iterator();
			while (it.hasNext()) {
				Entry<String, QuitCircleListener> entry = it.next();
				// Arguments are passed as type, result, circle id, umid, matching
				// QuitCircleListener's parameter order.
				entry.getValue().onQuitCircle(type, result, circleId, umid);
			}
		}
		
		return true;
	}

}
