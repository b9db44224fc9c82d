/*
 * Parses type-7 text packets laid out as [7][sender umid][text type][length byte][text bytes]. The
 * text bytes are decoded with TextCodec and passed, with the sender, to each listener.
 */
package cn.beldano.um3.protocol;

import cn.beldano.um3.toolKits.TextCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class TextProtocol implements ProtocolHandler{
	public HashMap<String, TextListener> listeners=new HashMap<String, TextListener>();
	@Override
	public byte getPacketType() {
		return 7;
	}
	@Override
	public boolean handlePacket(byte[] packet, int length) {
		if (packet[0] != getPacketType()) {
			return false;
		}
		
		try {
			ByteBuffer buffer;
			buffer = ByteBuffer.wrap(packet,0,length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.get();
			int umid = buffer.getInt();
			byte textType = buffer.get();
			byte len=buffer.get();
			// The length is a signed byte, so 0 or any value above 127 takes the else branch,
			// where listeners get null text and sender 0.
			if(len>0){
				byte[] buff = new byte[len];
				buffer.get(buff);
				String text = TextCodec.decode(buff);
				if(listeners.size()>0){
					for(Map.Entry<String, TextListener> i:listeners.entrySet()){
						i.getValue().onText(textType, text, umid);
					}
				}
			}else{
				if(listeners.size()>0){
					for(Map.Entry<String, TextListener> i:listeners.entrySet()){
						i.getValue().onText(textType, null, 0);
					}
				}				
			}
		} catch (Exception e) {
			// A body shorter than its length byte throws; the exception is logged and true is
			// still returned.
			e.printStackTrace();
		}
		return true;
		
	}

}
