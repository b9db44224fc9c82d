/*
 * Handles packet type 18 in both directions. sendCallState builds a little-endian UDP message
 * about a call that has just ended. handlePacket turns any incoming type-18 packet into one
 * onCallStateEnded callback per registered listener and ignores the payload.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class CallStateProtocol implements ProtocolHandler {

	@Override
	public boolean handlePacket(byte[] data, int len) {
		// Returning false signals that the packet is not this handler's type; only byte 0 is
		// checked, so data must be non-empty.
		if(data[0] != this.getPacketType())
			return false;
		
		// the payload is not read, listeners are only notified
		if(listeners.size()>0){
			for (Map.Entry<String, CallStateListener> entry : listeners.entrySet()) {
				entry.getValue().onCallStateEnded();
			}
		}
		
		return true;
	}

	@Override
	public byte getPacketType() {
		return 18;
	}
	
	/**
	 * Listeners are keyed by a caller-chosen name; registering the same name again replaces the
	 * earlier listener.
	 */
	public HashMap<String,CallStateListener> listeners = new HashMap<String,CallStateListener>();
	
	
	public void sendCallState(byte status,int peerAuid,String peerAid){
		try{
			Log.i("Protocol", "==\u8bed\u97f3\u901a\u8baf\u7ed3\u675f\u540e\uff0c\u901a\u8bdd\u60c5\u51b5\u53d1\u9001\u5230\u670d\u52a1\u5668==");
			byte[] ip = TextCodec.encode(peerAid);
			byte length = (byte)ip.length;
			
			// The 11 fixed bytes are type(1) + self status(4) + status(1) + peerAuid(4) +
			// length(1), so a 13-byte encoded peerAid gives a 24-byte packet.
			ByteBuffer buffer = ByteBuffer.allocate(11+length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			
			buffer.put(getPacketType());//头设置
			buffer.putInt(UMerCache.getInstance().getSelf().getStatus());
			buffer.put(status);//状态
			buffer.putInt(peerAuid);//接受者的uid
			buffer.put(length);//长度
			buffer.put(ip);
			
			NetCore.getInstance().getUdpClient().send(buffer.array());
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
