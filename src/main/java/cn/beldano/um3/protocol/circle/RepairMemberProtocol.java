/*
 * Sends a circle member change request (packet type 92) carrying one text entry per umid, and
 * routes the server's status back to one of two listener maps. requestRepairMembers encodes every
 * content string first so it can size the buffer, then writes the header and the per-member
 * records. Any exception while building or sending is logged, and nothing further happens.
 * handlePacket sends replies with oType 4 to specialListeners and every other oType to listeners.
 */
package cn.beldano.um3.protocol.circle;

import android.util.Log;

import cn.beldano.um3.data.UMerCache;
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

public class RepairMemberProtocol implements ProtocolHandler {
	
	/**
	 * Receives replies whose oType is not 4.
	 */
	public HashMap<String,RepairMemberListener> listeners = new HashMap<String, RepairMemberListener>();
	/**
	 * Receives only replies whose oType is 4.
	 */
	public HashMap<String,RepairMemberListener> specialListeners = new HashMap<String, RepairMemberListener>();

	public void requestRepairMembers(int type,int circleId,List<String> content,List<Integer> umids,int identifying){
		Logger.printToStdout("repairtype:"+type);
		Logger.info("type->"+type );
		Logger.debug("umid->"+umids);
		Logger.debug("content->"+content);
		List<byte[]> msgl= new ArrayList<byte[]>();
		
		// The record count comes from content. umids must hold at least as many entries, or
		// umids.get throws and the catch below abandons the send.
		int umlen = content.size();
	
	        try {
	        	int msgtotallen = 0;
		        for(int i = 0;i<content.size();i++){
		        	byte[] msgTxt= TextCodec.encode(content.get(i));	
		        	// 序号(1)+umid(4)+标识(1)+长度(4)+内容
		        	msgtotallen += msgTxt.length+10;        
		        	msgl.add(msgTxt);
		        }
		        	
		        // The header is type(1)+umid(4)+type(1)+circleId(4)+count(4)+total(4) = 18 bytes;
		        // one entry encoding to 3 bytes adds 13, for 31 in all.
		        int packetSize = 1 + 4 + 1 + 4+4+4+msgtotallen;
		        	
		        ByteBuffer bb  = ByteBuffer.allocate(packetSize);
		        bb.order(ByteOrder.LITTLE_ENDIAN);
		        bb.put(getPacketType());
		        bb.putInt(UMerCache.getInstance().getSelf().getUmid());
		        bb.put((byte)type);
		        bb.putInt(circleId);
		        bb.putInt(umlen);
		        // Writes the byte length of the record section, the same msgtotallen used to size
		        // the buffer.
		        bb.putInt(msgtotallen);
		        for (int i=0 ; i<umlen; i++){
		        	// The sequence byte is the record index, and every record carries the same
		        	// identifying flag.
		        	bb.put((byte)i);
		        	bb.putInt(umids.get(i));
		        	bb.put((byte) identifying);
		        	bb.putInt(msgl.get(i).length);
		        	bb.put(msgl.get(i));
		        }
		        	
		        bb.flip();		        	
		        NetCore.getInstance().getTcpClient().send(bb.array(), 0, bb.limit(), 2);
		        	
		        	
		        Log.i("protocol", "RepairCircleMember");
	        }catch (Exception e) {
        		Log.e("protocol", "RepairCircleMember");
				e.printStackTrace();
			}
		
	}

	@Override
	public byte getPacketType() {
		return 92;
	}

	@Override
	public boolean handlePacket(byte[] buffer, int size) {
		if (buffer[0] != getPacketType()) {
			return false;
		}
		
				
		ByteBuffer bb = ByteBuffer.wrap(buffer, 0, size);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		
		bb.get(); // Packet Type
		
		bb.getInt(); 
		
		byte oType = bb.get();		
		
		int circleID = bb.getInt();
		
		byte status = bb.get();
		
		Log.i("protocol","RepairCircleMember 开始解析======");
		
		if(listeners.size() > 0){
			// Both maps are checked on every reply, but the oType tests make each reply reach only
			// one of them.
			if(oType != 4){
				Iterator<Entry<String,RepairMemberListener>> it = listeners.entrySet().iterator();
				while(it.hasNext()){
					Entry<String, RepairMemberListener> entry = it.next();
					entry.getValue().onRepairMember(status,circleID,oType);
				}
			}
		}
		if(specialListeners.size() > 0 ){
			if(oType == 4){
				Iterator<Entry<String,RepairMemberListener>> it = specialListeners.entrySet().iterator();
				while(it.hasNext()){
					Entry<String, RepairMemberListener> entry = it.next();
					Logger.error("umservice ehmap_service test>>>>>>>>>>>>>>>key"+entry.getKey());
					entry.getValue().onRepairMember(status,circleID,oType);
				}
			}
		}
		
		return true;
	}

}
