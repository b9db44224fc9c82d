/*
 * Builds the little-endian request for another user's card and parses the type-100 answer, passing
 * what it finds to every registered StrangerCardListener. The answer repeats the two umids and the
 * card type, then adds a status byte, and a profile card also carries a length-prefixed text of
 * six colon-separated fields; with no listener registered, nothing past the status is read.
 */
package cn.beldano.um3.protocol.circle;

import cn.beldano.um3.data.ContactEntry;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * Type 100: requests and parses a stranger's card (profile text and avatar) by UMID. Listeners are
 * StrangerCardListener.
 */
public class CircleMessageProtocol2  implements ProtocolHandler{
	
	public  HashMap<String,StrangerCardListener> listeners = new HashMap<String, StrangerCardListener>();
	
	public  void requestStrangerCard(int UMerIDFrom,int type){
		// 获取自己UMerID
		int argsfromUmid=UMerCache.getInstance().getSelf().getUmid();
		int argstoUMerID=UMerIDFrom;
		int argsType=type;		
		Logger.debug("Stranger Carte Request start.");
		Logger.info("fromUmid:"+argsfromUmid+"|toUmId"+argstoUMerID);
		Logger.info("Type:"+argsType);
		try{
			// 10 bytes: 1 type byte, two 4-byte umids and 1 card-type byte; type is cast to a
			// byte, so only its low 8 bits are sent.
			int packetSize = 10;
			ByteBuffer buffer = ByteBuffer.allocate(packetSize);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(getPacketType());
			buffer.putInt(argsfromUmid);
			buffer.putInt(argstoUMerID);
			buffer.put((byte) argsType);
			buffer.flip();
			NetCore.getInstance().getTcpClient().send(buffer.array(), 0, buffer.limit(), 2);
			
		}catch (Exception e) {
			Logger.error("Stranger Carte Request hava some problem:\n"+e.toString());
		}
		
		Logger.debug("Stranger Carte Request finish.");
	}

	@Override
	public byte getPacketType() {
		return 100;
	}

	@Override
	public boolean handlePacket(byte[] b, int length) {
		if (b[0] != getPacketType()) {
			return false;
		}
		
		Logger.debug("Stranger Carte Reponse start.");
		
		int argsfromUmid=0;
		int argstoUMerID=0;
		
		
		Logger.info("fromUmid:"+argsfromUmid+"|toUmId"+argstoUMerID);
		
		try{
			ByteBuffer bb = ByteBuffer.wrap(b, 0, length);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			
			bb.get(); // Packet Type
			
			int umid = bb.getInt(); 
			int targetUmid = bb.getInt();
			byte cType = bb.get();
			byte st = bb.get();
			if(st == 0){
				if(cType == 0){
					if(listeners.size() > 0){
						
						int len = bb.getInt();
						Logger.debug("len:"+len);
						// A negative length, or one longer than the bytes left, is turned into an
						// exception so it lands in the catch below instead of sizing the array
						// wrongly.
						if (len < 0 || len > bb.remaining()) {
							throw new BufferUnderflowException();
						}
						byte[] rt=new byte[len];
						bb.get(rt);
						String Person=TextCodec.decode(rt);
						Logger.debug("get personal info:"+Person);
						// The -1 limit keeps empty trailing fields: "Ann:A:1:0101:hi:" gives six
						// items with an empty avatar, where a plain split would give five and the
						// card would be dropped.
						String[] pi=Person.split(":", -1);
						for(String pp: pi){
							Logger.info("--->"+pp);
						}
						Logger.debug("values len:"+pi.length);
						// Any other count, such as seven when a field itself holds a colon,
						// delivers nothing to the listeners.
						if(pi.length==6){
							ContactEntry ce=new ContactEntry();
							ce.setUmid(targetUmid);
							
							ce.setName(pi[0]);
							ce.setNickname(pi[1]);
							try{
								ce.setSex(Integer.parseInt(pi[2]));
							}catch (Exception eSex ) {
								ce.setSex(0);
								Logger.error("陌生人获取性别时发生错误！不能为："+pi[2]+",已改为默认值");
								eSex.printStackTrace();
							}
							ce.setBirthday(pi[3]);
							ce.setSignature(pi[4]);
							ce.setAvatar(pi[5]);
							Iterator<Entry<String,StrangerCardListener>> it = listeners.entrySet().iterator();
							
							while(it.hasNext()){
								Entry<String, StrangerCardListener> entry = it.next();
								entry.getValue().onStrangerInfo(ce);
							}
						}
						
						
					}
				}else if(cType == 1){
					if(listeners.size() > 0){
						Iterator<Entry<String,StrangerCardListener>> it = listeners.entrySet().iterator();
						while(it.hasNext()){
							Entry<String, StrangerCardListener> entry = it.next();
							// For card type 1 only the target umid is passed on, with null in
							// place of an image.
							entry.getValue().onAvatarLoaded(null, targetUmid);
						}
					}
				}
			}else{
				if(listeners.size() > 0){
					Iterator<Entry<String,StrangerCardListener>> it = listeners.entrySet().iterator();
					while(it.hasNext()){
						Entry<String, StrangerCardListener> entry = it.next();
						entry.getValue().onError(st);
					}
				}
			}
		}catch (Exception e) {
			// Any exception, including one a listener throws, ends here, so listeners later in the
			// map miss that packet.
			Logger.error("Stranger Carte Reponse hava a problem:\n");
			e.printStackTrace();
		}
		Logger.debug("Stranger Carte Reponse finish.");
		
		
		return true;
	}

}
