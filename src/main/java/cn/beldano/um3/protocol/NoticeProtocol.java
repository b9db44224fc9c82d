/*
 * Sends and receives type-31 notices. sendNotice writes [31][own umid][style][text length][text
 * bytes] in little-endian order, which is 7 bytes plus the encoded text, and hands it to the TCP
 * client. handlePacket reads only the style byte and passes it to every registered listener.
 */
package cn.beldano.um3.protocol;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class NoticeProtocol implements ProtocolHandler{

	/**
	 * Listeners are keyed by string, so a second put with the same key replaces the earlier
	 * listener.
	 */
	public HashMap<String, NoticeListener> listeners=new HashMap<String, NoticeListener>();
	public void sendNotice(String notice,byte noticeStyle){
		try {
			byte buff[]=TextCodec.encode(notice);
			ByteBuffer outbuf=ByteBuffer.allocate(buff.length+7);
			outbuf.order(ByteOrder.LITTLE_ENDIAN);
			outbuf.put(getPacketType());
			outbuf.putInt(UMerCache.getInstance().getSelf().getUmid());
			outbuf.put(noticeStyle);/*公告类型*/
			outbuf.put((byte)buff.length);/*公告文本长度*/
			outbuf.put(buff);/*公告文本*/
			outbuf.flip();
			NetCore.getInstance().getTcpClient().send(outbuf.array(), 0, outbuf.limit(), 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public byte getPacketType() {
		return 31;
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
			// Skips the type byte and the sender umid; the text after the style byte is not read.
			buffer.get();
			buffer.getInt();
			byte noticeStyle = buffer.get();
			
			if(listeners.size()>0){
				for(Map.Entry<String, NoticeListener> i:listeners.entrySet()){
					i.getValue().onNotice(noticeStyle);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Returns false even after notifying listeners.
		return false;
	}
}
