/*
 * Sends a phone number with a numeric device id in a type-53 TCP packet and decodes the reply. On
 * a zero result the reply carries a umid that is forwarded to every listener; on any other result
 * listeners get -1 in its place.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class VerificationCodeProtocol implements ProtocolHandler
{
	public HashMap<String, VerificationCodeListener> listeners=new HashMap<String,VerificationCodeListener>();

	@Override
	public byte getPacketType() {
		return 53;
	}
	
	/**
	 * 发送验证码激活获取umid
	 * @param tel
	 * @param device
	 */
	public void sendVerificationCode(String tel,String device) {
		
		// Parsed before the try block, so a non-numeric device string throws NumberFormatException
		// to the caller and nothing is sent.
		int umId=Integer.parseInt(device);
		try{
			
			byte[] utf8Bytes=TextCodec.encode(tel);
			int telLength=utf8Bytes.length;
			// The type byte, a zero byte, a one-byte length and a 4-byte id add 7 bytes to the
			// number, so an 11-byte number gives an 18-byte packet.
			ByteBuffer buffer=ByteBuffer.allocate(1+1+1+telLength+4);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(getPacketType());
			buffer.put((byte) 0);
			buffer.put((byte)telLength);// 手机号长度
			buffer.put(utf8Bytes);// 手机号
			buffer.putInt(umId);
			buffer.flip();
			Log.i("protocol", "VerificationCodeActivate验证码激活获取umid===========tel:"+tel);
			NetCore.getInstance().getTcpClient().send(buffer.array(), 0, buffer.limit(),2);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean handlePacket(byte[] msg, int size) {
		// There is no try block here, so a reply with result 0 but fewer than 6 bytes throws
		// BufferUnderflowException to the caller.
		if(msg[0]==getPacketType())
		{
			Log.i("protocol", "=========VerificationCodeActivate验证码激活获取umid开始解析");
		    ByteBuffer byteBuffer=ByteBuffer.wrap(msg, 0, size);
		    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		    byte pkltype=byteBuffer.get();
		    byte result=byteBuffer.get();
		    Log.i("protocol", "协议头的信息:\n"+"type:"+pkltype+"==result:"+result);
		    if(result==0)
		    {
			int myUmid=byteBuffer.getInt();
			Log.i("protocol", "协议头的信息:\n"+"type:"+pkltype+"==result:"+result+"umid:"+myUmid);
			if(listeners.size()>0)
			{
				for(Map.Entry<String, VerificationCodeListener> entry : listeners.entrySet())
				{
					entry.getValue().onVerificationCode(result, myUmid);
				}
			}
		    }else
		    {
		    	if(listeners.size()>0)
				{
					for(Map.Entry<String, VerificationCodeListener> entry : listeners.entrySet())
					{
						entry.getValue().onVerificationCode(result, -1);
					}
				}
		    }
			return true;
		}
		return false;
	}
	
	

}
