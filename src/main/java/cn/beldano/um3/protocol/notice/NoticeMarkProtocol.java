/*
 * Parses a 16-byte little-endian mark reply and reports its result, text ID and orgId to every
 * listener in the map. The reply holds the six-byte header, orgId, notice type, text ID and a
 * result byte. On a parse error, including a packet shorter than 16 bytes, each listener gets -1
 * for all three values instead.
 */
package cn.beldano.um3.protocol.notice;

import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;

public class NoticeMarkProtocol implements ProtocolHandler {

	/**
	 * Listeners are keyed by String and called in HashMap iteration order, which is not fixed.
	 */
	public HashMap<String, NoticeMarkListener> listeners = new HashMap<>();
	@Override
	public byte getPacketType() {

		return 89;
	}

	@Override
	public boolean handlePacket(byte[] data, int dataLength) {
		
		boolean isOK = false;
		
		if(data[0] == getPacketType()){
			
			Logger.verbose("Protocol_ENoticeMark start");
			
			try {
				
				ByteBuffer buffer = ByteBuffer.wrap(data, 0, dataLength);
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				
				//协议号
				byte pid = buffer.get();
				//来源UMID
				int umid = buffer.getInt();
				//类型
				byte msgType = buffer.get();
				//orgId
				int orgId = buffer.getInt();
				//公告类型
				byte type = buffer.get();
				//消息ID
				int textId = buffer.getInt();
				//标记结果
				byte result = buffer.get();
				
				Logger.info("pid=" + pid + ",umid=" + umid + ",type=" + msgType + ",orgId=" + orgId + ",msgType=" + type + ",txtId=" + textId + ",result=" + result);
				
				//回调
				Logger.verbose("Protocol_ENoticeMark callback");
				
				Iterator<String> iter = listeners.keySet().iterator();
				while(iter.hasNext()){
					
					// The result byte widens with its sign, so the values 0x80 to 0xFF arrive as
					// negative ints.
					listeners.get(iter.next()).onMarkCallback(result, textId, orgId);
					
				}
				
				isOK = true;
				
			} catch (Exception e) {
				
				// A listener that throws in the success loop also lands here. Every listener,
				// including any already called, then gets the failure values.
				Iterator<String> iter = listeners.keySet().iterator();
				while(iter.hasNext()){
					
					listeners.get(iter.next()).onMarkCallback(-1, -1, -1);
					
				}
				
				Logger.verbose("Protocol_ENoticeMark get exception:");
				e.printStackTrace();
				
				Logger.verbose("Protocol_ENoticeMark end");
				
			}
			
		}
		
		return isOK;
	}

}
