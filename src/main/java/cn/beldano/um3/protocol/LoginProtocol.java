/*
 * Builds the login frame and reads the login reply. sendLogin does nothing while the self UMer's
 * status is 0. Otherwise it packs type 8, the status, the length-prefixed account,
 * MyApp.protocolVersion and the length-prefixed versionName, then sends the same bytes over both
 * TCP and UDP. The byte at offset 5 of a type-8 reply goes to every LoginListener.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class LoginProtocol implements ProtocolHandler {

	@Override
	public byte getPacketType() {
		return 0x08;// 8
	}

	@Override
	public boolean handlePacket(byte[] source, int length) {
		boolean isHandled = false;

		if (source[0] == getPacketType()) {
			isHandled = true;

			try {
				ByteBuffer buffer = ByteBuffer.wrap(source, 0,
						length);

				buffer.order(ByteOrder.LITTLE_ENDIAN);

				buffer.get();
				buffer.getInt();

				byte result = buffer.get();
				if (listeners.size() > 0) {
					for (Map.Entry<String, LoginListener> entry : listeners
							.entrySet()) {
						LoginListener listener = entry.getValue();
						listener.onLogin(result);
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return isHandled;
	}
	public HashMap<String, LoginListener> listeners = new HashMap<String, LoginListener>();

	/**
	 * 登录
	 */
	public void sendLogin(boolean flag) {
		try {

			UMerCache cache = UMerCache.getInstance();
			UMer umer = cache.getSelf();
			if(umer.getStatus() !=0){
			String app_key = MyApp.instance.versionName;
			// Removes the literal text (待验证) from the account, if present, before encoding.
			byte[] accountBytes = TextCodec.encode(umer.getAccount().contains("(待验证)") ? umer.getAccount().replace("(待验证)", "") : umer.getAccount());

			// Eight bytes cover the fixed fields. versionName is sized by its char count, which
			// equals its UTF-8 byte count only for ASCII text.
			ByteBuffer buffer = ByteBuffer.allocate(8 + accountBytes.length
					+ app_key.length() );
			
			
			
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(getPacketType());

			
			buffer.putInt(umer.getStatus());
			Log.v("mylog", "protocol login umid:" + umer.getStatus());
		

			// Single-byte length prefix; a length above 255 wraps when cast.
			buffer.put((byte) accountBytes.length);

			buffer.put(accountBytes);
			buffer.put(MyApp.protocolVersion);
			
			buffer.put((byte) app_key.length());

			buffer.put(app_key.getBytes("UTF-8"));
			

			

			buffer.flip();
			// When flag is set, the TCP client reconnects before the frame is sent; login() always
			// takes this path.
			if(flag){
				NetCore.getInstance().getTcpClient().reconnect();
			}
			NetCore.getInstance().getTcpClient().send(buffer.array(),0,buffer.limit(),4);
			NetCore.getInstance().getUdpClient().send(buffer.array(),0,buffer.limit());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void login(){
		sendLogin(true);
	}
	

}
