/*
 * Sends personal-info updates to the server as packet type 82 and relays the replies.
 * sendPersonalInfo carries encoded text with a caller-chosen type, and uploadPersonalIcon carries
 * bitmap bytes with the type fixed at 1. Both use the same 10-byte header and go over TCP.
 * handlePacket reads the reply header and passes type, result and an optional int to each
 * listener.
 */
package cn.beldano.um3.protocol;

import android.graphics.Bitmap;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.BitmapUtil;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

public class PersonalInfoProtocol2 implements ProtocolHandler {

	public void sendPersonalInfo(int type ,String info){
		
		try{
			byte[] pName = TextCodec.encode(info);
			
			int userattrlen = pName.length;
			// The header is type(1) + self status(4) + info type(1) + length(4). After flip, the
			// limit is 10 plus the encoded length, which matches the array size.
			ByteBuffer bb = ByteBuffer.allocate(10+userattrlen);
			bb.order(ByteOrder.LITTLE_ENDIAN); 
			bb.put(this.getPacketType());//头
			bb.putInt(UMerCache.getInstance().getSelf().getStatus());
			bb.put((byte)type);
			bb.putInt(userattrlen);
			
			bb.put(pName);
			bb.flip();
			
			
			NetCore.getInstance().getTcpClient().send(bb.array(), 0, bb.limit(), 2);
			Logger.info( "savePersonalInforToServer===========");
			
		}catch(Exception e){
			Logger.info( "savePersonalInforToServer error");
			e.printStackTrace();
		}
	}
	
	/**
	 * bs must be non-null, because its length is read before the try begins.
	 */
	public void uploadPersonalIcon(Bitmap bm){
		
		byte[] bs = BitmapUtil.toBytes(bm);
		
		Logger.info( "upload Personal Icon pic size:"+bs.length);
		
		try{
			
			ByteBuffer bb1 = ByteBuffer.allocate(10 + bs.length);
			bb1.order(ByteOrder.LITTLE_ENDIAN);
			bb1.put(getPacketType());
			bb1.putInt(UMerCache.getInstance().getSelf().getStatus());
			bb1.put((byte)1);
			bb1.putInt(bs.length);
			bb1.put(bs);
			bb1.flip();
			
			Logger.info("uploading Personal Icon pic...");
			NetCore.getInstance().getTcpClient().send(bb1.array(), 0, bb1.limit(), 2);
			
			Logger.info("savePersonalIcon end");
		}catch(Exception e){
			Logger.info("savePersonalIcon error");
			e.printStackTrace();
		}
		
	}
	
	
	@Override
	public boolean handlePacket(byte[] data, int len) {
		if (data[0] != this.getPacketType())
			return false;
		// The reply is type(1), uid(4), type(1), result(1), then a 4-byte int only when result is
		// 0. None of this is inside a try, so a packet too short for these reads throws to the
		// caller.
		ByteBuffer bb = ByteBuffer.wrap(data, 0, len);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		
		byte packetType =bb.get();//包头		
		int uid = bb.getInt();
		int type = bb.get();//type
		int res=bb.get();
		
		Logger.info("protocol", "协议头的信息:\numid"+uid+"type:"+packetType+"==result:"+res);
		
		// an extra int follows only on success
		int intRes  = 0;
		if(res == 0){
			intRes = bb.getInt();
		}
		
		// Each listener is looked up by its key. intRes stays 0 whenever the result is non-zero.
		for(String key:listeners.keySet()){
			Logger.debug("key:"+key);
			listeners.get(key).onPersonalInfoResult(type ,res, intRes);
		}
		
		return true;
	}

	public HashMap<String, PersonalInfoListener2> listeners = new HashMap<String, PersonalInfoListener2>();
	
	@Override
	public byte getPacketType() {
		return 82;
	}

}
