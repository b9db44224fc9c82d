/*
 * Builds and parses type-38 packets for registration by phone number. sendRegister packs the
 * protocol version, app version, OS release and encoded number into a little-endian buffer, marks
 * the TCP client as registering and sends it. handlePacket decodes the matching reply and passes
 * the umid and trailing string to every registered listener.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class ChinaRegistProtocol implements ProtocolHandler {
	public HashMap<String, ChinaRegistListener> listeners = new HashMap<String, ChinaRegistListener>();

	@Override
	public byte getPacketType() {
		return 38;
	}
	
	
	/**
	 * 中国注册
	 * @param tel
	 */
	public void sendRegister(String tel)
	{
		try {
			byte[] telBytes=TextCodec.encode(tel);
			// The buffer is a fixed 128 bytes; if the fields run past it, put throws, the
			// exception is caught below and nothing is sent.
			ByteBuffer buffer=ByteBuffer.allocate(128);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
	        buffer.put(getPacketType());
	        buffer.put(MyApp.protocolVersion);
	        // Each length prefix is one byte taken from the String's char count, while the bytes
	        // written are its UTF-8 encoding, so the two agree only for single-byte characters.
	        buffer.put((byte)MyApp.instance.versionName.length());
	        buffer.put(MyApp.instance.versionName.getBytes("UTF-8"));
	        buffer.put((byte)MyApp.instance.osRelease.length());
	        buffer.put(MyApp.instance.osRelease.getBytes("UTF-8"));
	        buffer.put((byte)telBytes.length);
	        buffer.put(telBytes);
	        buffer.flip();
	        Log.v("mylog", "chinaRegist "+buffer.limit());
	        NetCore.getInstance().getTcpClient().setRegistering(true);
	        NetCore.getInstance().getTcpClient().send(buffer.array(), 0, buffer.limit(),6);
        } catch (Exception e) {
	        e.printStackTrace();
        } 	
	}
	
	@Override
	public boolean handlePacket(byte[] msg, int length) {
		if(msg[0]==getPacketType()){
			try{
				ByteBuffer buffer = ByteBuffer.wrap(msg,0,length);
				buffer.order(ByteOrder.LITTLE_ENDIAN);//设置高低位
				buffer.get();
				int myumid=buffer.getInt();
				int myusercode=buffer.getInt();
				// The reply starts with one type byte and two 4-byte ints, so the string begins at
				// offset 9 and runs to length; a 20-byte reply yields an 11-byte string.
				String imsi=new String(msg,9, length-9, "UTF-8");
				if(listeners.size()>0)
				{
					for(Map.Entry<String, ChinaRegistListener> entry : listeners.entrySet())
					{
						entry.getValue().onRegistered(myumid,imsi);
					}
				}
				}catch (Exception e) {
					e.printStackTrace();
				}
				// Returns true for every type-38 packet, even when parsing throws, and false for
				// any other type.
				return true;
				}
				return false;
					
	}

	}
