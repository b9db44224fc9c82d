/*
 * Parses a read-status reply listing who has read a notice and reports each record to every
 * listener as soon as it is decoded. After the six-byte header come orgId, text ID and a record
 * count. Each record holds a UMID, a phone string with a one-byte length, a status byte, an
 * eight-byte time and a length-prefixed remark. On a parse error, each listener gets null, after
 * any records already reported.
 */
package cn.beldano.um3.protocol.notice;

import cn.beldano.um3.data.enterprise.notice.ENoticeStatusBean;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;

public class NoticeStatusProtocol implements ProtocolHandler {

	public HashMap<String, NoticeStatusListener> listeners = new HashMap<>();
	@Override
	public byte getPacketType() {
		
		return 89;
	}

	@Override
	public boolean handlePacket(byte[] data, int dataLength) {
		
		boolean isOK = false;

		if (data[0] == getPacketType()){
			
			try {
				
				Logger.verbose("Protocol_ENoticeStatusReponse start");
				
				//bean
				ENoticeStatusBean bean = new ENoticeStatusBean();
				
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
				bean.setOrgId(orgId);
				//消息ID
				int textId = buffer.getInt();
				bean.setTextId(textId);
				//状态条数
				int totalSize = buffer.getInt();
				
				Logger.info("pid="+pid+",umid="+umid+",type="+msgType+",orgId="+orgId+",textId="+textId+",totalSize="+totalSize);
				
				// One bean is reused for every record, so a listener that keeps it sees its fields
				// overwritten by the next record. A count of zero or less calls no listener but
				// still returns true.
				for(int i=0;i<totalSize;i++){
					
					//已读人UMID
					bean.setToUmid(buffer.getInt());
					//已读人号码
					byte[] toPhoneBytes = new byte[buffer.get()];
					// The phone length comes from a signed byte, so a length byte of 0x80 or above
					// gives a negative size. The allocation then throws, which ends in the failure
					// callback.
					buffer.get(toPhoneBytes);
					bean.setToPhone(new String(toPhoneBytes));	
					//已读标记
					bean.setStatus(buffer.get());
					//标记时间
					bean.setTime(buffer.getLong());
					//回执
					int remarkSize = buffer.getInt();
					// A record with no remark has its remark cleared in the shared bean.
					bean.setRemark(null);
					if(remarkSize > 0){
						
						// The remark size is checked against the bytes left before allocating, as
						// in the message parser.
						if(remarkSize > buffer.remaining()){
							throw new BufferUnderflowException();
						}
						byte[] remarkBytes = new byte[remarkSize];
						buffer.get(remarkBytes);
						bean.setRemark(new String(remarkBytes));
						
					}
					
					Logger.info(bean.toString());
					
					//回调
					Logger.verbose("Protocol_ENoticeStatusReponse callback");
					
					Iterator<String> iter = listeners.keySet().iterator();
					while(iter.hasNext()){
						
						listeners.get(iter.next()).onStatusReceived(bean);
						
					}
					
				}
				
				isOK = true;
				
			} catch (Exception e) {
				
				Logger.verbose("Protocol_ENoticeStatusReponse get expceion:");
				e.printStackTrace();
				
				Iterator<String> iter = listeners.keySet().iterator();
				while(iter.hasNext()){
					
					listeners.get(iter.next()).onStatusReceived(null);
					
				}
				
				Logger.verbose("Protocol_ENoticeStatusReponse end");
				
			}
			
		}
		
		return isOK;
	}

}
