/*
 * Sends circle rename requests and reports the replies, both as packets of type 99. sendRename
 * builds one little-endian request with a fresh random PackID. handlePacket reads the fixed
 * 14-byte reply and passes its ids and result byte to every listener.
 */
package cn.beldano.um3.protocol.circle;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.TextCodec;
import cn.beldano.um3.toolKits.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class CircleRenameProtocol implements ProtocolHandler {

	public HashMap<String, CircleRenameListener> listeners = new HashMap<String, CircleRenameListener>();
	
	@Override
	public byte getPacketType() {
		return 99;
	}
	public void sendRename(int qid, int type,String newname) {
		//随机包ID
		int UmID =  UMerCache.getInstance().getSelf().getUmid();
		// A new random PackID is drawn on each call and written at bytes 9-12.
		int PackID = NetworkUtil.randomId();
		
		Logger.info("umId:"+UmID+"|Rand:"+PackID+"|circleId:"+qid+"|circleType:"+type+"|circleNewName:"+newname);
		try {
			byte[] databyte1 = TextCodec.toBytes(newname);
			int datalen1 = databyte1.length;
			Logger.info(databyte1.toString());
			// The name follows 16 bytes of fixed fields (1 + 4 + 4 + 4 + 1 + 1 + 1). The length
			// byte keeps only the low 8 bits of datalen1.
			ByteBuffer buff = ByteBuffer.allocate(16+datalen1);
		
			buff.order(ByteOrder.LITTLE_ENDIAN);
			buff.put(getPacketType());
			buff.putInt(UmID);
			buff.putInt(qid);
			buff.putInt(PackID);
			buff.put((byte)1);
			buff.put((byte)type);
			buff.put((byte) datalen1);
			buff.put(databyte1);
			buff.flip();
			Logger.info(buff.toString());
			NetCore.getInstance().getTcpClient().send(buff.array(), 0, buff.limit(), 2);
		}catch(Exception e){
			Logger.error("Request Submit hava a error:");
			e.printStackTrace();
		}		
		Logger.info("Request Submit successed!");
	}
	@Override
	public boolean handlePacket(byte[] buff, int off) {
		boolean done = false;
		do {
			if (buff[0] != getPacketType())
				break;
			
			ByteBuffer cbuff = ByteBuffer.wrap(buff, 0, off);
			cbuff.order(ByteOrder.LITTLE_ENDIAN);
			// The reply is type 1, umid 4, circle id 4, packid 4 and result 1, for 14 bytes. A
			// shorter packet throws BufferUnderflowException.
			byte type = cbuff.get(); // type
			int umid = cbuff.getInt();// 1-4
			int circleid = cbuff.getInt();//5-8
			int packid = cbuff.getInt();//9-12
			// result is sign-extended when it is passed on as an int.
			byte result = cbuff.get();//13
			
			Logger.info("return:Protocol:"+type+"|Umid:"+umid+"|circleId:"+circleid+"|packId:"+packid+"|result:"+result);

			if (listeners.size()>0)
			{
				for(Map.Entry<String,CircleRenameListener> e : listeners.entrySet())
				{
					e.getValue().onRenameResult(umid,circleid,packid,result); 
				}
			}
			done = true;
			break;
		} while (false);
		
		return done;
	}

}
