/*
 * Builds and sends packet-type-95 queries and parses the replies into circle or member lists for
 * the registered listeners. requestCircleInfo writes a little-endian header (type byte, own umid,
 * oType and type) followed by id/length/value triples from args, then hands it to the TCP client.
 * handlePacket uses the reply's type byte to pick between circle records (0) and member records
 * (1), collects them, and passes the list to every listener in the public map. On a nonzero
 * result, listeners get null instead.
 */
package cn.beldano.um3.protocol.circle;

import android.util.Log;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

public class CircleInfoProtocol  implements ProtocolHandler{

	/**
	 * Listeners keyed by name, which callers add and remove directly; each is notified for every
	 * reply of type 0 or 1, in HashMap iteration order.
	 */
	public HashMap<String, CircleInfoListener> listeners = new HashMap<String, CircleInfoListener>();
	
	public void requestCircleInfo(int oType,int type,HashMap<Integer,String> args){
				
		int totalLen = 0 ;
		// The first pass only sizes the buffer. Each entry costs a key byte, a length byte and the
		// value's bytes in the platform default charset, so {1:"ab"} gives totalLen 4.
		for (Entry<Integer, String> entry : args.entrySet()) { 
			Integer key = entry.getKey(); 
			String value = entry.getValue(); 
			Logger.info("protocol","key:"+key+" value:"+value);
			//id(1)+len(1)+value
			totalLen = value.getBytes().length+2+totalLen;
		}
		
		// The header is type(1)+umid(4)+oType(1)+type(1) = 7 bytes, so the example above yields an
		// 11-byte packet.
		int packetSize = 1 + 4 + 1 + 1+totalLen;
		ByteBuffer buffer = ByteBuffer.allocate(packetSize);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.put(getPacketType());
		buffer.putInt(UMerCache.getInstance().getSelf().getUmid());
		buffer.put((byte)oType);		
		buffer.put((byte)type);
		
		// The second pass writes entries in the same iteration order as the sizing pass; args must
		// not change between the two passes or the buffer size no longer matches what is written.
		for (Entry<Integer, String> entry : args.entrySet()) { 
			Integer key = entry.getKey(); 
			String value = entry.getValue(); 
			//id(1)+len(1)+value
			buffer.put(key.byteValue());
			buffer.put((byte)value.getBytes().length);
			buffer.put(value.getBytes());		
		}
		// flip sets the limit to the number of bytes written, and send uses that as the length
		// from offset 0 of the backing array.
		buffer.flip();
		
		NetCore.getInstance().getTcpClient().send(buffer.array(), 0, buffer.limit(), 2);
		
		Log.i("protocol", "queryCircleInfor ======");
	}
	
	@Override
	public byte getPacketType() {
		return 95;
	}

	@Override
	public boolean handlePacket(byte[] buffer, int size) {
		// When the first byte isn't 95 this returns false without reading further; a recognized
		// packet returns true even if its type matches neither branch below.
		if (buffer[0] != getPacketType()) {
			return false;
		}

		ByteBuffer bb = ByteBuffer.wrap(buffer, 0, size);
		bb.order(ByteOrder.LITTLE_ENDIAN);
	
		bb.get(); // Packet Type
		
		// Skips the umid echoed in the reply.
		bb.getInt();
		byte type = bb.get();
		byte result = bb.get();
		
		List<Object> results = new ArrayList<Object>();
		
		Log.i("protocol", "queryCircleInfor 开始解析======");
		
		if(type == 0){//返回圈子

			
			if(result == 0){
				//success
				int len = bb.getInt();
				
				// Each circle record is a skipped byte, circle id, version, a one-byte name length
				// and the name, then type, property, creator, a double creation time truncated to
				// long, and a user count.
				for(int i =0; i<len;i++ ){
					bb.get();
					int umid = bb.getInt();
					int version = bb.getInt();
					int nameLen = bb.get();
					byte[] rt=new byte[nameLen];
					bb.get(rt);
					// A failure inside this try drops only the current record and the loop
					// continues; the reads above it, including the name bytes, throw out of
					// handlePacket instead.
					try{
						String name = TextCodec.decode(rt);
						
						// 圈子类型
						byte circleType = bb.get();
						//圈子性质
						byte circleProp = bb.get();
						//圈子创建者
						int creatorID = bb.getInt();
						//圈子创建日期
						long createDate = (long) bb.getDouble();
						//圈子人数
						int onlinecount = bb.getInt();
						CircleBean cb = new CircleBean();
						
						cb.setCircleId(umid);
						cb.setCircleName(name);
						cb.setCircleType(circleType);
						cb.setCircleProperty(circleProp);
						cb.setCreateDate(createDate);
						cb.setCreateUmid(creatorID);
						cb.setVersion(version);						
						cb.setUserCount(onlinecount);
						results.add(cb);
					}catch (Exception e) {
						e.printStackTrace();
					}
				}

				
				// Every listener receives the same mutable list instance.
				if (listeners.size() > 0) {
					Iterator<Entry<String, CircleInfoListener>> it = listeners.entrySet().iterator();
					while (it.hasNext()) {
						Entry<String, CircleInfoListener> entry = it.next();
						entry.getValue().onCircleInfo(result, type, results);
					}
				}
				
			}else {
				//fail;
				if (listeners.size() > 0) {
					// On failure listeners get null rather than an empty list, so they must check
					// before iterating.
					Iterator<Entry<String, CircleInfoListener>> it = listeners.entrySet().iterator();
					while (it.hasNext()) {
						Entry<String, CircleInfoListener> entry = it.next();
						entry.getValue().onCircleInfo(result, type, null);
					}
				}
				
			}
		}else if(type == 1){
			//查成员信息
			if(result == 0){
				//success
				int len = bb.getInt();
				// Each member record is a skipped byte, umid, a name length and the name (left
				// empty when the length is 0), then a length-prefixed id string, and a permission
				// byte.
				for(int i=0;i<len;i++){
					bb.get();
					int umid = bb.getInt();
					int nameLen = bb.get();
					byte[] rt=new byte[nameLen];
					bb.get(rt);
					
					try{
						String name = "";
						if(rt.length>0){
							 name = TextCodec.decode(rt);
						}
						int msgIdLen = bb.get();
						byte[] msgIdTry = new byte[msgIdLen] ;
						bb.get(msgIdTry);
						byte permission = bb.get(); //用户权限
						// The id string is decoded with the platform default charset, unlike the
						// name, which goes through TextCodec.
						String msgID = new String(msgIdTry);
						// The umid goes into setUnreadCount and the id string into setAvatar, so
						// consumers read them back through those getters.
						CircleMember cm = new CircleMember();
						cm.setUnreadCount(umid);
						cm.setAlias(name);
						cm.setAvatar(msgID);
						cm.setPermission(permission);
						results.add(cm);
					}catch (Exception e) {
						e.printStackTrace();
					}					
				}
				
				if (listeners.size() > 0) {
					Iterator<Entry<String, CircleInfoListener>> it = listeners.entrySet().iterator();
					while (it.hasNext()) {
						Entry<String, CircleInfoListener> entry = it.next();
						entry.getValue().onCircleInfo(result, type, results);
					}
				}
				
			}else{
				//fail				
				if (listeners.size() > 0) {
					Iterator<Entry<String, CircleInfoListener>> it = listeners.entrySet().iterator();
					while (it.hasNext()) {
						Entry<String, CircleInfoListener> entry = it.next();
						entry.getValue().onCircleInfo(result, type, null);
					}
				}
				
			}
		}
		
		
		return true;
	}

}
