/*
 * Sends the app's version in a type-30 TCP packet and parses the server's update reply. A non-zero
 * result is followed by three byte-length-prefixed UTF-8 strings, url, remarks and path; a zero
 * result carries none, so listeners then get three empty strings. Every registered listener
 * receives the result and the strings.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.Logger;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class UpdateProtocol implements ProtocolHandler {
	public HashMap<String,UpdateListener> listeners=new HashMap<String,UpdateListener>();

	@Override
	public byte getPacketType() {
		return 30;
	}

	@Override
	public boolean handlePacket(byte[] msg, int length) {
		if(msg[0]==getPacketType())
		{
			// These empty defaults are what listeners see for any string the reply leaves out or
			// gives a zero length.
			String url="",content="",path="";
			
			Log.i("mylog", "Update信息 接收");
			
			try{
				ByteBuffer buffer = ByteBuffer.wrap(msg,0,length);
				buffer.order(ByteOrder.LITTLE_ENDIAN);//设置高低位
				byte pklen = buffer.get();
				int umid = buffer.getInt();
				byte result = buffer.get();
				Log.i("protocol","result:"+result+" type:"+pklen+" umid:"+umid);
				if(result!= 0) {
					
					byte urlSize = buffer.get();//url的长度
					// The url length is compared as a signed byte, so only prefixes from 1 to 127
					// produce a url.
					if(urlSize > 0) {
						byte[] subBytes = new byte[urlSize];
						buffer.get(subBytes);
						url = new String(subBytes,"UTF-8");
					}
					byte remarksSize = buffer.get();
					Logger.printToStdout("remarksSize:"+remarksSize);
					// Masking with 0xff reads the remarks length as 0 to 255, so a 0xC8 prefix
					// means 200 bytes rather than -56.
					int msize = remarksSize & 0xff;
					Logger.printToStdout("remarksSize size:"+msize);
					if(msize > 0){
						byte[] subBytes = new byte[msize];
						buffer.get(subBytes);
						content=new String(subBytes,"UTF-8");
					}
					byte pathSize= buffer.get();
					if(pathSize > 0){
						byte[] subBytes = new byte[pathSize];
						buffer.get(subBytes);
						path=new String(subBytes,"UTF-8");
					}
				}
				if(listeners.size()>0)
				{
					for(Map.Entry<String, UpdateListener> entry : listeners.entrySet())
					{
						entry.getValue().onUpdate(result, url, content, path);
					}
				}
				
			}catch (Exception e) {
				// If a field runs past the end, listeners are not called, yet the method still
				// returns true.
				e.printStackTrace();
			}
			
			return true;
		}
		return false;
	}
	
	public void sendUpdate() {
		// 1 type byte, 4 for the umid, 1 for the protocol version and 1 length prefix, plus the
		// version name; a version name of "1.2.3" gives 12 bytes.
		int length = 1 + 4 + 1 + 1 + MyApp.instance.versionName.length();
		ByteBuffer buffer =  ByteBuffer.allocate(length);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		// The try only guards getBytes("UTF-8"), which never throws here because Java always
		// supports UTF-8.
		try {
			buffer.put(getPacketType());
			buffer.putInt(UMerCache.getInstance().getSelf().getUmid());
			byte version = MyApp.protocolVersion;
			buffer.put(version);
			buffer.put((byte)MyApp.instance.versionName.length());
			buffer.put(MyApp.instance.versionName.getBytes("UTF-8"));
			buffer.flip();
		} catch (UnsupportedEncodingException e) {

		}
		Log.i("mylog", "Update信息发送"+buffer.limit());
		NetCore.getInstance().getTcpClient().send(buffer.array(), 0 ,buffer.limit(),3);
	}


	
}
