/*
 * Receives type-34 offline messages, replies to each over UDP, then notifies
 * OfflineMessageListeners. The incoming frame holds the type, message id, an ignored int, a
 * little-endian double time, a content-control int, a text length int and TextCodec-encoded text.
 * The reply echoes the message id, time and content-control value, with the self UMer's status in
 * place of the ignored int.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class OfflineMessageProtocol implements ProtocolHandler {
	@Override
	public byte getPacketType() {
		return 34;
	}

	@Override
	public boolean handlePacket(byte[] source, int length) {
		boolean isHandled = false;

		if (source[0] == getPacketType()) {
			isHandled = true;
			Log.i("mylog","离线消息接收");
			try {
				
				ByteBuffer buffer = ByteBuffer.wrap(source, 0,
						length);
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				
				buffer.get();
				int msgid = buffer.getInt();
				buffer.getInt();
				double time = buffer.getDouble();
				int contentControl  = buffer.getInt();
				int textlen = buffer.getInt();
				
				String xStr = "";
				if(textlen > 0){

					// A length larger than the remaining bytes throws before allocation; the catch
					// then skips both the reply and the listeners.
					if (textlen > buffer.remaining()) {
						throw new java.nio.BufferUnderflowException();
					}
					byte[] xStr1 = new byte[textlen];
					
					buffer.get(xStr1);

					byte[] dd = TextCodec.decodeBytes(xStr1);

					xStr = new String(dd, "UTF-8");
				}
				//发送接收后响应
				sendOfflineReply(msgid, time, contentControl);
				// Listeners get msgid as the sender and the time converted by StringUtils.toDate.
				if (listeners.size() > 0) {
					for (Map.Entry<String, OfflineMessageListener> entry : listeners
							.entrySet()) {
						OfflineMessageListener listener = entry.getValue();
						listener.onOfflineMessage(msgid, StringUtils.toDate(time), contentControl, xStr);
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return isHandled;
	}

	public HashMap<String, OfflineMessageListener> listeners = new HashMap<String, OfflineMessageListener>();

	public void sendOfflineReply(int msgid, double sendtime, int contentcontrol) {
		// 21 bytes: type 1, message id 4, status 4, time 8, content control 4.
		ByteBuffer buffer = ByteBuffer.allocate(21);

		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.put(getPacketType());

		buffer.putInt(msgid);
		UMerCache cache = UMerCache.getInstance();
		UMer umer = cache.getSelf();
		buffer.putInt(umer.getStatus());

		buffer.putDouble(sendtime);

		buffer.putInt(contentcontrol);

	
		buffer.flip();
		Log.i("mylog","接收离线消息回复"+buffer.limit());
		NetCore.getInstance().getUdpClient().send(buffer.array(),0,buffer.limit());
		

	}
}
