/*
 * Claims type 29 but handles no incoming packet, because handlePacket always returns false.
 * sendNetCheck packs a 6-byte little-endian frame of the type, the self UMer's status and the
 * given state byte, then logs the state and the buffer limit.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NetCheckProtocol implements ProtocolHandler{
	@Override
	public boolean handlePacket(byte[] source, int length) {
		 
		return false;
		
	}

	@Override
	public byte getPacketType() {
		return 29;
	}
	public void sendNetCheck(byte state){
		ByteBuffer buffer = null;
		buffer = ByteBuffer.allocate(6);
		// pack
		buffer.order(ByteOrder.LITTLE_ENDIAN);
				// 协议类型
		
		buffer.put(this.getPacketType());
		
				// (4)UMID
		UMerCache cache = UMerCache.getInstance();
		UMer umer = cache.getSelf();
		buffer.putInt(umer.getStatus());
		buffer.put(state);
		Log.i("mylog", state+"netChecker 发送"+buffer.limit());
	}
}
