/*
 * Sends and receives circle chat packets of type 97. sendMessage writes own id, circle id, message
 * type, PackID and a text with a four-byte length. handlePacket reads the sender id, circle id and
 * message type, then either a message body or a send result, and reports both through onMessage
 * with an error code.
 */
package cn.beldano.um3.protocol.circle;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class CircleMessageProtocol implements ProtocolHandler {

	/**
	 * Message types read at byte 9: normal and broadcast messages carry text, and MESSAGE_RESULT
	 * carries a PackID and an error byte.
	 */
	private final static byte MESSAGE_NORMAL = 0x00; // 普通文本消息
	private final static byte MESSAGE_BROADCAST = 0x01; // 群广播消息
	private final static byte MESSAGE_RESULT = 0x02;

	public HashMap<String, CircleMessageListener> listeners = new HashMap<String, CircleMessageListener>();

	@Override
	public byte getPacketType() {
		return 97;
	}

	public void sendMessage(int qid, int type, String message, int PackID) {
		try {
			byte[] databyte = TextCodec.toBytes(message);
			int datalen = databyte.length;
			// The header is 18 bytes (1 + 4 + 4 + 1 + 4 + 4), followed by the text. The length
			// here is a full int, unlike the one-byte prefixes in the other circle packets.
			ByteBuffer buff = ByteBuffer.allocate(18 + datalen);
			buff.order(ByteOrder.LITTLE_ENDIAN);
			buff.put(getPacketType());
			buff.putInt(UMerCache.getInstance().getSelf().getUmid()); // 1-4
			buff.putInt(qid); // 5-8
			buff.put((byte) type); // 9
			buff.putInt(PackID);// 10-13
			buff.putInt(datalen); // 14-17
			buff.put(databyte); // 18 文本
			buff.flip();
			NetCore.getInstance().getTcpClient().send(buff.array(), 0, buff.limit(), 2);

			Log.i("protocol", "sendCircleMessageToServer");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.beldano.um3.protocol.ProtocolHandler#handlePacket(byte[], int)
	 */
	@Override
	public boolean handlePacket(byte[] buff, int off) {
		boolean done = false;

		do {
			if (buff[0] != getPacketType())
				break;
			ByteBuffer cbuff = ByteBuffer.wrap(buff, 0, off);
			cbuff.order(ByteOrder.LITTLE_ENDIAN);
			cbuff.get(); // type
			int SenderUMId = cbuff.getInt(); // 读用户ID
			int CircleId = cbuff.getInt();
			byte msgtype = cbuff.get();
			Log.i("protocol", "sendCircleMessageToServer 开始解析======type:" + msgtype + " buff.length:" + off);

			switch (msgtype) {

			case MESSAGE_NORMAL:
			case MESSAGE_BROADCAST:
				// For text messages, listeners get MsgSenderId from the body, not the id in the
				// header.
				int PackID2 = cbuff.getInt();
				int MsgSenderId = cbuff.getInt();
				int datalen = cbuff.getInt();
				// A negative or too-large length throws before allocating. Since the check sits
				// outside the try, the exception leaves handlePacket.
				if (datalen < 0 || datalen > cbuff.remaining())
					throw new BufferUnderflowException();

				byte[] mBuffer2 = new byte[datalen];
				cbuff.get(mBuffer2);

				// If text decoding fails, no listener is called for this message.
				try {
					String mContent = TextCodec.toText(mBuffer2);
					if (listeners.size() > 0) {
						for (Map.Entry<String, CircleMessageListener> e : listeners.entrySet()) {
							e.getValue().onMessage(0, CircleId, PackID2, msgtype, MsgSenderId, mContent);
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				break;
			case MESSAGE_RESULT:
				PackID2 = cbuff.getInt();
				// This byte is sign-extended. Listeners get it as Errorcode, with empty text and
				// the header sender id.
				int Error = cbuff.get();
				if (listeners.size() > 0) {
					for (Map.Entry<String, CircleMessageListener> e : listeners.entrySet()) {
						e.getValue().onMessage(Error, CircleId, PackID2, msgtype, SenderUMId, "");
					}
				}
				break;
			}

			// Unknown message types also return true without notifying anyone.
			done = true;
			break;
		} while (false);

		return done;
	}
}
