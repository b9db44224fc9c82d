/*
 * Encodes and decodes type-14 text messages. Send layout: own umid, peer id, text id, a
 * length-prefixed TextCodec-encoded UTF-8 body, a message type, and a length-prefixed encoded
 * extension block. The extension block is a sequence of int-length plus UTF-8 strings. Encoded
 * bodies longer than 200 bytes go through the TCP client, shorter ones through UDP. Received
 * messages carry an extra 8-byte double timestamp after the type byte and are passed to every
 * MessageListener.
 */
package cn.beldano.um3.protocol;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.TextCodec;
import cn.beldano.um3.ui.MessageActivity_Ver3;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MessageProtocol implements ProtocolHandler {

	/**
	 * Listeners all receive the same extInfo list instance for each message.
	 */
	public HashMap<String, MessageListener> listeners = new HashMap<String, MessageListener>();

	private CcReplyProtocol ccReplyProtocol = null;

	@Override
	public byte getPacketType() {
		return 14;
	}

	public void sendMessage(int id, int txtid, String txt) {
		Logger.verbose("mylog", "protocol" + " " + "message" + id + txtid
				+ txt);
		// Plain send: message type 0 and no extensions, which writes an extension length of 0.
		sendMessageWithExt(id, txtid, txt, (byte) 0, null);
	}

	public void sendMessageWithExt(int id, int txtid, String txt,
			byte msgType, ArrayList<String> extInfo) {

		// Sets the static refresh flag before encoding, so it is set even when encoding or sending
		// later fails.
		MessageActivity_Ver3.needsRefresh = true;
		Logger.info("mylog", "protocol" + " " + "message" + id + " " + txtid
				+ " txt:" + txt + " msgType:" + msgType + "connectstate:"
				+ MyApp.instance.loginState);
		try {
			// The length prefix written below is the size after TextCodec.encode, not the raw
			// UTF-8 length.
			byte[] txtbuffer_s = TextCodec.encode(txt.getBytes("UTF-8"));
			int txtbuffer_s_size = txtbuffer_s.length;

			// Fixed 128 KiB buffer; a body that does not fit throws BufferOverflowException, the
			// catch swallows it, and nothing is sent.
			ByteBuffer sendBuffer = ByteBuffer.allocate(1024 * 128);
			sendBuffer.order(ByteOrder.LITTLE_ENDIAN);

			sendBuffer.put(getPacketType());
			sendBuffer.putInt(UMerCache.getInstance().getSelf().getUmid());
			sendBuffer.putInt(id);// 对方id
			sendBuffer.putInt(txtid);

			sendBuffer.putInt(txtbuffer_s_size);

			sendBuffer.put(txtbuffer_s);

			sendBuffer.put(msgType);

			if (extInfo != null && extInfo.size() > 0) {
				ByteBuffer extbuf = ByteBuffer.allocate(1024 * 128);
				extbuf.order(ByteOrder.LITTLE_ENDIAN);

				// Each string is written as a 4-byte little-endian length followed by its UTF-8
				// bytes. For example "hi" becomes 02 00 00 00 68 69.
				for (String extStr : extInfo) {
					byte[] extb = extStr.getBytes("UTF-8");
					extbuf.putInt(extb.length);
					extbuf.put(extb);
				}

				((Buffer) extbuf).flip();

				// Copies only the written bytes (limit after flip), so the unused part of the 128
				// KiB buffer is not encoded.
				byte[] extbarr = new byte[extbuf.limit()];
				System.arraycopy(extbuf.array(), 0, extbarr, 0, extbuf.limit());

				extbarr = TextCodec.encode(extbarr);

				sendBuffer.putInt(extbarr.length);

				Logger.info("扩展信息 写入协议，长度：" + extbarr.length);

				sendBuffer.put(extbarr);

			} else {
				Logger.info("扩展信息 未写入协议");

				sendBuffer.putInt(0);
			}

			((Buffer) sendBuffer).flip();

			// 长文本走 TCP，短文本走 UDP
			if (txtbuffer_s_size > 200) {
				NetCore.getInstance()
						.getTcpClient()
						.send(sendBuffer.array(), 0, sendBuffer.limit(), 3);
			} else {
				NetCore.getInstance().getUdpClient()
						.send(sendBuffer.array(), 0, sendBuffer.limit());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean handlePacket(byte[] data, int length) {
		boolean handled = false;
		if (data[0] == getPacketType()) {
			String msg;
			Date time = new Date();
			ArrayList<String> extInfo = new ArrayList<String>();

			// These header reads run outside the try, so a packet shorter than 17 bytes throws
			// BufferUnderflowException out of handlePacket.
			ByteBuffer recvBuffer = ByteBuffer.wrap(data, 0, length);
			recvBuffer.order(ByteOrder.LITTLE_ENDIAN);

			recvBuffer.get();// 包类型
			int uid = recvBuffer.getInt();

			// Skips the second int, which is the peer-id slot in the send layout.
			recvBuffer.getInt();
			int txtid = recvBuffer.getInt();

			int txtsize = recvBuffer.getInt();

			Logger.warn("txtsize:" + txtsize);

			try {
				// Rejects a negative or oversized length before allocating, sending control to the
				// catch, and no listener is called.
				if (txtsize < 0 || txtsize > recvBuffer.remaining()) {
					throw new BufferUnderflowException();
				}
				byte[] contentbyte = new byte[txtsize];

				recvBuffer.get(contentbyte);

				contentbyte = TextCodec.decodeBytes(contentbyte);

				msg = new String(contentbyte, "UTF-8");

				byte msgType = recvBuffer.get();

				// The incoming layout has an 8-byte double here that the send layout does not;
				// StringUtils.toDate turns it into the message time.
				double timestamp = recvBuffer.getDouble();
				time = StringUtils.toDate(timestamp);

				int extInfoSize = recvBuffer.getInt();
				// A size of 0 or below means no extensions, and listeners get an empty list.
				if (extInfoSize > 0) {
					if (extInfoSize > recvBuffer.remaining()) {
						throw new BufferUnderflowException();
					}

					byte[] extInfoArr = new byte[extInfoSize];
					recvBuffer.get(extInfoArr);

					extInfoArr = TextCodec.decodeBytes(extInfoArr);

					ByteBuffer extBuffer = ByteBuffer.wrap(extInfoArr);
					extBuffer.order(ByteOrder.LITTLE_ENDIAN);

					// Reads strings until fewer than 4 bytes remain. It stops at the first length
					// that is negative or longer than what is left, and keeps the strings already
					// read.
					while (extBuffer.remaining() >= 4) {
						int stringLength = extBuffer.getInt();

						if (stringLength >= 0
								&& extBuffer.remaining() >= stringLength) {
							byte[] stringBytes = new byte[stringLength];
							extBuffer.get(stringBytes);

							String valueString = new String(stringBytes,
									"UTF-8");

							extInfo.add(valueString);
						} else {
							break;
						}
					}
				}
				if (listeners.size() > 0) {
					for (Map.Entry<String, MessageListener> entry : listeners
							.entrySet()) {
						entry.getValue().onMessage(uid, txtid, msg, msgType,
								time, extInfo);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Reached whenever the type matches and the header parsed, even if the body threw.
			handled = true;
		}
		return handled;
	}
}
