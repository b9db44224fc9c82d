/*
 * Parses the reply to a sent notice and passes its fields to every listener. The reply is a
 * 16-byte little-endian packet laid out like a mark reply. On a parse error, each listener gets -1
 * for message type and result and 0 for orgId, type and text ID.
 */
package cn.beldano.um3.protocol.notice;

import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;

public class NoticeResponseProtocol implements ProtocolHandler {

	public HashMap<String, NoticeResponseListener> listeners = new HashMap<>();
	@Override
	public byte getPacketType() {

		return 89;
	}

	@Override
	public boolean handlePacket(byte[] data, int dataLength) {
		
		boolean isOK = false;
		
		if(data[0] == getPacketType()){
		
			Logger.verbose("Protocol_ENoticeReponse start");
			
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
				
				Logger.debug("pid:" + pid + ",umid:" + umid + ",type:" + msgType + ",orgId:" + orgId + 
						",msgType:" + type + ",txtId:" + textId + ",result:" + result);
				
				//回调
				Logger.verbose("Protocol_ENoticeReponse callback");
				
				Iterator<String> iter = listeners.keySet().iterator();
				while(iter.hasNext()){
					
					// Arguments go out in a different order from the wire: message type, result,
					// orgId, notice type, text ID. Both bytes widen with their sign.
					listeners.get(iter.next()).onResponseReceived(msgType, result, orgId, type, textId);
					
				}
				
				isOK = true;
				
			} catch (Exception e) {
				
				Logger.error("Protocol_ENoticeReponse get exception:");
				e.printStackTrace();
				
				// A listener that throws in the success loop also reaches this loop, so every
				// listener then gets the failure values too.
				Iterator<String> iter = listeners.keySet().iterator();
				while(iter.hasNext()){
					
					listeners.get(iter.next()).onResponseReceived(-1, -1, 0, 0, 0);
					
				}
				
				Logger.verbose("Protocol_ENoticeReponse start");
				
			}
			
		}
		
		return isOK;
	}

}
