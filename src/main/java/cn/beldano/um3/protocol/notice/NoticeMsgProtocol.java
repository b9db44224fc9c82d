/*
 * Decodes an incoming notice message into an ENoticeMsgBean and hands that one bean to every
 * listener. After the six-byte header it reads, little-endian, the sender UMID, orgId, notice
 * type, text ID, a length-prefixed content, an eight-byte time and a length-prefixed remark. Any
 * parse error instead delivers null to each listener and returns false.
 */
package cn.beldano.um3.protocol.notice;

import cn.beldano.um3.data.enterprise.notice.ENoticeMsgBean;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;

public class NoticeMsgProtocol implements ProtocolHandler {

	public HashMap<String, NoticeMsgListener> listeners = new HashMap<>();
	@Override
	public byte getPacketType() {

		return 89;
	}

	@Override
	public boolean handlePacket(byte[] data, int dataLength) {
		
		boolean isOk = false;
		
		if(data[0] == getPacketType()){
			
			ENoticeMsgBean bean = null;
			
			Logger.verbose("Protocol_ENoticeMsg start");

			try {
				bean = new ENoticeMsgBean();
				
				ByteBuffer buffer = ByteBuffer.wrap(data, 0, dataLength);
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				
				//协议号
				byte pid = buffer.get();
				//来源UMID
				int umid = buffer.getInt();
				//类型
				byte msgType = buffer.get();
				
				Logger.info("pid:" + pid + ",umid:" + umid + ",type:" + msgType);
				
				//发送者umid
				bean.setUmid(buffer.getInt());
				//orgId
				bean.setOrgId(buffer.getInt());
				//公告类型
				bean.setMsgType(buffer.get());
				//消息ID
				bean.setTextId(buffer.getInt());
				//内容大小
				int utf8Size = buffer.getInt();
				if(utf8Size > 0){
					
					// Comparing the size with the bytes left rejects a bad size before allocating.
					// For example, a size of 5 with 3 bytes remaining throws here, and no array is
					// created. The bytes are decoded with the platform default charset.
					if(utf8Size > buffer.remaining()){
						throw new BufferUnderflowException();
					}
					byte[] msgBytes = new byte[utf8Size];
					buffer.get(msgBytes);
					//内容
					bean.setContent(new String(msgBytes));
					
				}else{
					
					// A zero or negative content size gives empty content. The same case for the
					// remark below leaves the remark unset.
					bean.setContent("");
					
				}
				Logger.error("receive content:"+bean.getContent());
				//消息发出时间 = 发送者发出消息的时间
				bean.setTime(buffer.getLong());
				//回执大小
				int remarkSize = buffer.getInt();
				if(remarkSize > 0){
					
					if(remarkSize > buffer.remaining()){
						throw new BufferUnderflowException();
					}
					byte[] remarksBytes = new byte[remarkSize];
					buffer.get(remarksBytes);
					//回执
					bean.setRemark(new String(remarksBytes));
					
				}
				
				//是否需要刷新tips
				bean.setTipsMsg(true);
				// Every freshly decoded message is flagged unread and unmarked before any listener
				// sees it.
				bean.setUnRead(true);
				bean.setUnMark(true);
				
				Logger.debug(bean.toString());
				
				//回调
				Logger.verbose("Protocol_ENoticeMsg callback");
				
				Iterator<String> iter = listeners.keySet().iterator();
				while(iter.hasNext()){
					
					listeners.get(iter.next()).onMsgReceived(bean);
					
				}
				
				isOk = true;
				
			} catch (Exception e) {
				
				Logger.verbose("Protocol_ENoticeMsg get exception;");
				e.printStackTrace();
				
				// Listeners must accept null. A listener that throws in the loop above also leads
				// here, so all listeners get null, some after already receiving the bean.
				Iterator<String> iter = listeners.keySet().iterator();
				while(iter.hasNext()){
					
					listeners.get(iter.next()).onMsgReceived(null);
					
				}
				
				Logger.verbose("Protocol_ENoticeMsg end");
				
			}
			
		}
		
		return isOk;
	}

}
