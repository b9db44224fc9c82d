/*
 * Requests the current user's circle list (packet type 93) and decodes the reply into CircleBean
 * objects for the registered listeners. requestCircles does nothing unless the cached own umid is
 * positive. For oType 1 it also appends the enterprise org id, and the reply then carries that org
 * id right after oType. handlePacket stamps each bean with that org id and oType, then reports the
 * status, count and list to every listener.
 */
package cn.beldano.um3.protocol.circle;

import android.util.Log;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.circle.CircleBean;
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

public class CircleListProtocol  implements ProtocolHandler{
	
	/**
	 * Notified in HashMap iteration order on every type-93 reply.
	 */
	public HashMap<String,CircleListListener> listeners = new HashMap<String, CircleListListener>();
	
	public void requestCircles(int oType, int appver){
		
		Logger.info("getCirclesInfroFromServer:type=" + oType + ",version=" + appver);
		// 获取自己UMerID
		int umid = UMerCache.getInstance().getSelf().getUmid();
		if (umid > 0) {
			// The base is type(1)+umid(4)+oType(1)+appver(4) = 10 bytes; oType 1 adds a 4-byte org
			// id, giving 14.
			int packetSize = 9 + (oType == 1 ? 5 : 1);
			ByteBuffer buffer = ByteBuffer.allocate(packetSize);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(getPacketType());
			buffer.putInt(umid);
			buffer.put((byte) oType);
			buffer.putInt(appver);
			if (oType == 1) {
				buffer.putInt(MyApp.instance.enterpriseInfo.getOrgId());
			}
			buffer.flip();
			NetCore.getInstance().getTcpClient().send(buffer.array(), 0, buffer.limit(), 2);
			Log.i("protocol", "getCirclesInfroFromServer");
		}
	}

	@Override
	public byte getPacketType() {
		return 93;
	}

	@Override
	public boolean handlePacket(byte[] buffer, int size) {
		if (buffer[0] != getPacketType()) {
			return false;
		}
		
		ByteBuffer bb = ByteBuffer.wrap(buffer, 0, size);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		
		bb.get(); // Packet Type
		
		bb.getInt(); // UMerID
		
		byte oType = bb.get();
		
		// Stays 0 for any oType other than 1, so beans from non-enterprise lists carry org id 0.
		int orgID = 0;
		if(oType == 1){
			//企业通讯录
			orgID = bb.getInt();
		}
		
		byte statusCode = bb.get(); // status code
		
		Logger.verbose("protocol", "GetCirclesInfor 开始解析======");
		
		if(statusCode == 0){
			
			bb.getInt(); // version
			int count = bb.getInt();
			
			// Stays null when count is 0 or less, so listeners can receive status 0 together with
			// a null list.
			List<CircleBean> list = null;			
			if(count > 0){							
				
				list = new ArrayList<CircleBean>();
				
				for(int i = 0; i < count; i++){
					CircleBean cb = new CircleBean();
					cb.setOrgId(orgID);
					cb.setBigType(oType);
					
					bb.get();
					
					int circleID = bb.getInt();
					int circleVersion = bb.getInt();//circleVersion
					// Masked to 0–255 so that a length byte above 127 is not read as a negative
					// size.
					int circleNameLen = bb.get() & 0xFF; // name len
					byte[] circleNameTry = new byte[circleNameLen];
					bb.get(circleNameTry);
					String circleName = "";
					
					String content = "";
					// An exception in this block drops the current bean; it is printed and the
					// loop moves on to the next index.
					try{
						if(circleNameLen>0){
							circleName = TextCodec.decode(circleNameTry);
						}

						// 圈子类型
						byte circleType = bb.get();
						//圈子性质
						byte circleProp = bb.get();
						//圈子创建者
						int creatorID = bb.getInt();
						//圈子创建日期
						long createDate = (long) bb.getDouble();
						//用户在圈子中的身份
						byte usertype = bb.get();
						//圈子人数
						int onlinecount = bb.getInt();
						
						// 简介
						byte contentLen = bb.get();
						// The introduction is optional: a length of 0 leaves content empty, and
						// the bean's introduce field is then never set.
						if(contentLen>0){
							byte[] contentTry = null;
							contentTry = new byte[contentLen];
							bb.get(contentTry);
							// Decoded with the platform default charset, unlike the name, which
							// goes through TextCodec.
							content = new String(contentTry);
						}
						
						Logger.info("protocol","name:"+circleName+" circleId"+circleID
								+" usertype:"+usertype+" usercount:"+onlinecount+" introduce:"+content );

						cb.setCircleId(circleID);
						cb.setVersion(circleVersion);
						cb.setCircleName(circleName);
						cb.setCircleType(circleType);
						cb.setCircleProperty(circleProp);
						cb.setCreateDate(createDate);
						cb.setCreateUmid(creatorID);
						cb.setUserType(usertype);
						cb.setUserCount(onlinecount);
						if (content.length() > 0) {
							cb.setCircleIntroduce(content);
						}
						
						list.add(cb);

					}catch (Exception ce){
						ce.printStackTrace();
					}
				}
			}
			
			if(listeners.size() > 0){
				Iterator<Entry<String,CircleListListener>> it = listeners.entrySet().iterator();
				while(it.hasNext()){
					Entry<String, CircleListListener> entry = it.next();
					// count is the value announced by the server; the list can be shorter when
					// records fail to decode.
					entry.getValue().onCirclesLoaded(statusCode,count,list);
				}
			}
			
		}else{
			
			if(listeners.size() > 0){
				Iterator<Entry<String,CircleListListener>> it = listeners.entrySet().iterator();
				while(it.hasNext()){
					Entry<String, CircleListListener> entry = it.next();
					// On failure, listeners get count 0 and a null list.
					entry.getValue().onCirclesLoaded(statusCode,0,null);
				}
			}
		}
		
		return true;
	}

}
