/*
 * Routes incoming packets whose first byte matches getPacketType() to one of four notice parsers
 * held in these fields, choosing by the type byte at offset 5. The header is read little-endian as
 * a one-byte protocol ID, a four-byte source UMID and that type byte. Each parser gets the whole
 * array and parses it again from byte 0.
 */
package cn.beldano.um3.protocol.notice;

import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 企业公告
 */
public class NoticeBusHandler implements ProtocolHandler {

	public NoticeMsgProtocol noticeMessage = new NoticeMsgProtocol();
	public NoticeResponseProtocol noticeResponse = new NoticeResponseProtocol();
	public NoticeStatusProtocol statusProtocol = new NoticeStatusProtocol();
	public NoticeMarkProtocol markProtocol = new NoticeMarkProtocol();
	@Override
	public byte getPacketType() {
		
		return 89;
	}

	@Override
	public boolean handlePacket(byte[] data, int dataLength) {
		
		boolean isOK = false;
		
		// data[0] is read outside the try, so an empty array throws to the caller instead of
		// returning false.
		if(data[0] == getPacketType()){
			
			try {
				
				ByteBuffer buffer = ByteBuffer.wrap(data, 0, dataLength);
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				
				//协议号
				byte pid = buffer.get();
				//来源UMID
				int umid = buffer.getInt();
				//类型
				byte msgType = buffer.get();
				
				Logger.verbose("Protocol_ENoticeBus to " + msgType + " where pid=" + pid + " and umid=" + umid);
				
				// Any type with no case here is only logged, and the method still returns true.
				// The parsers' own results are ignored: true means only that the six-byte header
				// was read.
				switch (msgType) {
				case 0:
					
					noticeMessage.handlePacket(data, dataLength);
					break;

				case 2:
					
					markProtocol.handlePacket(data, dataLength);
					break;	
					
				case 1:
					
					noticeResponse.handlePacket(data, dataLength);
					break;	
					
				case 4:
					
					statusProtocol.handlePacket(data, dataLength);
					break;	
				}
				
				isOK = true;
				
			} catch (Exception e) {
				
				e.printStackTrace();
				
			}
			
		}
		
		return isOK;
	}

}
