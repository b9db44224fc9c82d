/*
 * Asks the server for every member of one circle (packet type 94) and turns the reply into
 * CircleMember objects. The request is a fixed 14-byte little-endian packet: type, own umid,
 * oType, circle id and version. handlePacket reads the circle id and status from the reply header.
 * On status 0 it parses count member records and calls every listener with the list, the circle id
 * and the returned version; on failure, listeners get null and version 0.
 */
package cn.beldano.um3.protocol.circle;

import android.util.Log;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

public class CircleMemberProtocol implements ProtocolHandler {
	
	public HashMap<String,CircleMemberListener> listeners = new HashMap<String, CircleMemberListener>();
	
	/*
	 * 获取指定圈子中所有人的个人信息
	 */
	public void requestAllMembers(int oType, int circleId,int appver){
		
		int packetSize = 1 + 4 + 1 + 4 + 4;
		ByteBuffer buffer = ByteBuffer.allocate(packetSize);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.put(getPacketType());
		buffer.putInt(UMerCache.getInstance().getSelf().getUmid());
		buffer.put((byte)oType);
		buffer.putInt(circleId);
		buffer.putInt(appver);
		buffer.flip();
		
		NetCore.getInstance().getTcpClient().send(buffer.array(), 0, buffer.limit(), 2);
		
		Log.i("protocol", "GetAllCircleMember ======");
	}

	@Override
	public byte getPacketType() {
		return 94;
	}

	@Override
	public boolean handlePacket(byte[] buffer, int size) {
		if (buffer[0] != getPacketType()) {
			return false;
		}
		
		Log.i("protocol", "GetAllCircleMember 开始解析======");
				
		ByteBuffer bb = ByteBuffer.wrap(buffer, 0, size);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		
		bb.get(); // Packet Type
		
		bb.getInt(); 
		
		bb.get(); // oType
		
		int circleID = bb.getInt();
		
		byte status = bb.get();
	
		if(status == 0){
			
			// 圈子版本号
			int appver = bb.getInt();
			
			int count = bb.getInt();
			try{
				List<Object> list = new ArrayList<Object>();	
				
				// Each record is a skipped int and byte, then umid, a status byte, a 4-byte name
				// length and the name.
				for(int i = 0 ; i<count ;i++ ){

					bb.getInt(); 
					bb.get();
					int umid = bb.getInt();
					byte umStatus = bb.get();
					
					int umNameLen = bb.getInt(); 
					// A negative or oversized length would otherwise fail on allocation or read.
					// Throwing here lands in the catch below, which drops the whole list, so no
					// listener is called.
					if (umNameLen < 0 || umNameLen > bb.remaining()) {
						throw new BufferUnderflowException();
					}
					CircleMember cm = new CircleMember();
					byte[] umNameTry = new byte[umNameLen];
					bb.get(umNameTry);
					
					String umName = "";
					if(umNameLen > 0){
						umName = TextCodec.decode(umNameTry);
					}
					// Circle id, status and umid are stored through setUserLevel, setAge and
					// setUnreadCount; the name goes into both alias and raw info.
					cm.setUserLevel(circleID);
					cm.setAge(umStatus);
					cm.setUnreadCount(umid);
					cm.setAlias(umName);
					cm.setRawInfo(umName);
					list.add(cm);
				}
				
				if(listeners.size() > 0){
					Iterator<Entry<String,CircleMemberListener>> it = listeners.entrySet().iterator();
					while(it.hasNext()){
						Entry<String, CircleMemberListener> entry = it.next();
						entry.getValue().onMembersLoaded(status,list,circleID,appver);
					}
				}
				
			}catch (Exception e){
				e.printStackTrace();
			}
		}else{
			if(listeners.size() > 0){
				Iterator<Entry<String,CircleMemberListener>> it = listeners.entrySet().iterator();
				while(it.hasNext()){
					Entry<String, CircleMemberListener> entry = it.next();
					// On failure the version is reported as 0.
					entry.getValue().onMembersLoaded(status,null,circleID,0);
				}
			}
		}
		return true;
	}
}
