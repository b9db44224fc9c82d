/*
 * Uploads a contact list as encoded XML in a type-60 packet over TCP and decodes the server's
 * reply. The reply echoes the random number and list id sent with the upload, and handlePacket
 * passes them, with the result code, to every registered listener.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * 备份联系人到服务器的协议
 */
public class ContactBackupProtocol implements ProtocolHandler {
	public HashMap<String,ContactBackupListener> listeners=new HashMap<String,ContactBackupListener>();

	@Override
	public byte getPacketType() {
		return 60;
	}
	

	/**
	 * 上传联系人到服务器
	 * @param userCount
	 * @param randomNumber
	 * @param countid
	 * @param userXml
	 */
	public void uploadContacts(int userCount, int randomNumber, int countid,String userXml) {
		System.out.println("myrandom=="+randomNumber+"\n"+"count:"+userCount+"\n"+"countid:"+countid);
		try {
			byte[] xmlBytes=TextCodec.encode(userXml);
			int xmlLength=xmlBytes.length;
			// The fixed header is 1+4+4+1+4+4 = 18 bytes before the XML, so a 100-byte XML payload
			// gives a 118-byte packet.
			ByteBuffer buffer=ByteBuffer.allocate(1+4+4+1+4+4+xmlBytes.length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(getPacketType());
			buffer.putInt(UMerCache.getInstance().getSelf().getUmid());
			buffer.putInt(randomNumber);
			// Only the low 8 bits of countid are sent; 300 would go out as 44.
			buffer.put((byte) countid);
			buffer.putInt(userCount);
			buffer.putInt(xmlLength);
			buffer.put(xmlBytes);
			buffer.flip();
			Log.i("protocol", "uploadContactToServer备份通讯录至服务器===========");
			NetCore.getInstance().getTcpClient().send(buffer.array(), 0, buffer.limit(),3);

		} catch (Exception e) {
			e.printStackTrace();
		}


	}
	
	@Override
	public boolean handlePacket(byte[] msg, int size) {
		// There is no try block in this method, so a reply shorter than 11 bytes throws
		// BufferUnderflowException to the caller.
		if(msg[0]==getPacketType())
		{
			Log.i("protocol", "=========备份通讯录至服务器的返回");
			ByteBuffer buffer=ByteBuffer.wrap(msg, 0, size);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			byte pkltype =buffer.get();
			int umid=buffer.getInt();
			int myrandom=buffer.getInt();
			// The list id byte is sign-extended, so a received 0xC8 is reported as -56, not 200.
			int countid=buffer.get();
			byte result=buffer.get();
			Log.i("protocol", "协议头的信息:\n"+"type:"+pkltype+"==umid:"+umid+"==random:"+myrandom+"\n"+
					"==result:"+result+"==countid:"+countid);

			// Both branches notify listeners with identical arguments and only the log line
			// differs, so listeners must check result themselves, where 0 is the success case.
			if(result==0){

				Log.i("protocol", "uploadContactToServer备份通讯录至服务器成功");
				if(listeners.size()>0)
				{
					for(Map.Entry<String, ContactBackupListener> entry : listeners.entrySet())
					{
						entry.getValue().onContactBackupResult(result, countid,myrandom);
					}
				}
			}else{
				Log.i("protocol", "uploadContactToServer备份通讯录至服务器失败");
				if(listeners.size()>0)
				{
					for(Map.Entry<String, ContactBackupListener> entry : listeners.entrySet())
					{
						entry.getValue().onContactBackupResult(result, countid,myrandom);
					}
				}				
			}
			return true;
		}
		return false;
	}

}
