/*
 * Builds and sends three kinds of little-endian notice packets through the TCP client: a
 * read-status request (type 3), a mark (type 2) and a new notice (type 0). Each method reads the
 * local UMID and orgId, sizes a ByteBuffer exactly to the fields it writes, fills and flips it,
 * and sends the backing array up to the limit. Errors while building or sending are logged and
 * swallowed, so callers get no result. Errors from the two getters happen before the try and
 * propagate to the caller.
 */
package cn.beldano.um3.protocol.notice;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 发送
 */
public class NoticeSender {

	public static int getUmid(){
		
		return UMerCache.getInstance().getSelf().getUmid();
	}
	
	public static int getOrgId(){
		
		return MyApp.instance.enterpriseInfo.getOrgId();
	}
	
	/**
	 * 获取公告阅读状态<br>
	 * 
	 * 
	 * @param textId 消息ID<br>
	 * @param msgType 消息类型<br>
	 * @param notifySize 接收者数量<br>
	 * @param content 内容<br>
	 */
	public static void sendNoticeStatusRequest(int textId, int msgType, int notifySize, String content){

		int fromUMID = getUmid();
		int orgId = getOrgId();
		
		Logger.verbose("GetNoticeStatus send start");
		
		try {
			
			//内容
			int contentSize = content.getBytes().length;
			// The fixed part is 1 protocol byte, 4 UMID, 1 type, 4 orgId, 1 notice type, 4 text
			// ID, 1 count and 4 size, for 20 bytes. A null content throws inside the try and is
			// only logged.
			int buffferSize = 20 + contentSize;
			
			// notifySize is sent as a single byte, so only its low eight bits survive: 300 goes
			// out as 44.
			ByteBuffer buffer = ByteBuffer.allocate(buffferSize);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			
			//协议号
			buffer.put((byte) 89);
			//本端UMID
			buffer.putInt(fromUMID);
			//类型
			buffer.put((byte) 3);
			//orgId
			buffer.putInt(orgId);
			//公告类型
			buffer.put((byte) msgType);
			//公告ID
			buffer.putInt(textId);
			//全部接收公告人数
			buffer.put((byte) notifySize);
			//内容大小
			buffer.putInt(contentSize);
			//内容
			if(contentSize > 0){
				
				// getBytes() is called again with the same default charset, so it matches the
				// length counted above.
				buffer.put(content.getBytes());
				
			}
			// The buffer is filled exactly, so after the flip the limit equals the capacity and
			// the whole array is sent.
			buffer.flip();
			
			Logger.verbose("GetNoticeStatus send data...");
			
			//直接发送
			NetCore.getInstance().getTcpClient().send(buffer.array(),0,buffer.limit(),0x02);
			
		} catch (Exception e) {
			
			Logger.error("GetNoticeStatus send get exception:");
			e.printStackTrace();
			
		}
		
		Logger.verbose("GetNoticeStatus send end");
		
	}
	
	/**
	 * 标记公告已读<br>
	 * 
	 * 
	 * @param textId 消息ID<br>
	 * @param type 消息类型<br>
	 * @param export 内容<br>
	 * 
	 */
	public static void sendNoticeMark(int textId, int type, String export){
		
		int fromUMID = getUmid();
		int orgId = getOrgId();
		
		Logger.verbose("MarkNotice start");
		
		try {
			
			//内容
			int exportSize = export.getBytes().length;
			// The layout matches the status request without the one-byte count: 1+4+1+4+1+4+4 = 19
			// fixed bytes.
			int bufferSize = 19 + exportSize;
			
			ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			
			//协议号
			buffer.put((byte) 89);
			//本端UMID
			buffer.putInt(fromUMID);
			//类型
			buffer.put((byte) 2);
			//orgId
			buffer.putInt(orgId);
			//公告类型
			buffer.put((byte) type);
			//公告ID
			buffer.putInt(textId);
			//内容大小
			buffer.putInt(exportSize);
			//内容
			if(exportSize > 0){
				
				buffer.put(export.getBytes());
				
			}
			buffer.flip();
			
			Logger.verbose("MarkNotice send data...");
			
			//直接发送
			NetCore.getInstance().getTcpClient().send(buffer.array(),0,buffer.limit(),0x02);
			
		} catch (Exception e) {
			
			Logger.verbose("MarkNotice send data get exception.");
			e.printStackTrace();
			
		}
		
		Logger.verbose("MarkNotice end");
		
	}
	
	/**
	 * 发送公告<br>
	 * 
	 * 
	 * @param toUMID 接收人UMID<br>
	 * @param sendType 发送类型<br>
	 * @param title 公告消息标题<br>
	 * @param type 公告消息类型<br>
	 * @param msg 公告消息内容<br>
	 * @param remarks 回执消息<br>
	 * 
	 */
	public static void sendNotice(int toUMID, int sendType, String title, int type, String msg, String remarks){
		
		int fromUMID = getUmid();
		int from_orgId = getOrgId();
		
		Logger.verbose("SendNotice send data start");
		
		try{
			
			int titleSize = title.getBytes().length;
			int msgSize = msg.getBytes().length;
			int remarksSize = remarks.getBytes().length;
			// Worked size: a 6-byte title, a 10-byte message and an empty remark give tailSize 23
			// and bodySize 6+9+23 = 38. That makes a 48-byte buffer, and bodySize counts every
			// byte after the first ten.
			int headSize = titleSize;
			//公告类型(1) + 接收人UMID(4) + 内容大小(4) + 回执大小(4)
			int tailSize = msgSize + remarksSize + 13;
			//orgId(4) + 发送类型(1) + 标题大小(4)
			int bodySize = headSize + 9 + tailSize;
			//协议号(1) + 发送者UMID(4) + 类型(1) + body大小(4)
			int bufferSize = 10 + bodySize;
			
			ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			
			//协议号
			buffer.put((byte) 89);
			//发送者UMID
			buffer.putInt(fromUMID);
			//类型
			buffer.put((byte) 0);
			//body大小
			buffer.putInt(bodySize);
			//orgId
			buffer.putInt(from_orgId);
			//发送类型
			buffer.put((byte) sendType);
			//标题
			buffer.putInt(headSize);
			if(headSize > 0){
				
				buffer.put(title.getBytes());
				
			}
			//公告类型
			buffer.put((byte) type);
			//接收人UMID
			buffer.putInt(toUMID);
			//内容
			buffer.putInt(msgSize);
			if(msgSize > 0){
				
				buffer.put(msg.getBytes());
				
			}
			//回执
			buffer.putInt(remarksSize);
			if(remarksSize > 0){
				
				buffer.put(remarks.getBytes());
				
			}
			buffer.flip();
			
			Logger.verbose("SendNotice send data...");
			
			//直接发送
			NetCore.getInstance().getTcpClient().send(buffer.array(),0,buffer.limit(),0x02);
			
		}catch(Exception e){
			
			Logger.verbose("SendNotice send data get exception");
			e.printStackTrace();
			
		}
		
		Logger.verbose("SendNotice send data end");
		
	}
	
}
