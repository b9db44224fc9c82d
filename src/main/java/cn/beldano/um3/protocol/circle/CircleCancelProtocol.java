/*
 * Sends and receives packets of type 112 for leaving a circle. sendCancel writes, in little-endian
 * order, the type, own id, subtype, circle id and a text with a one-byte length. handlePacket
 * skips the sender id and, for subtypes 0 and 1, passes every listener the circle id plus either a
 * status byte or a user id and a text.
 */
package cn.beldano.um3.protocol.circle;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.ProtocolHandler;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class CircleCancelProtocol implements ProtocolHandler {

	public HashMap<String, CircleCancelListener> listeners = new HashMap<String, CircleCancelListener>();

	@Override
	public byte getPacketType() {
		return 112;
	}

	/**
	 * 退出圈子
	 */
	public void sendCancel(int type, int circleId, String str) {
		// getBytes uses the platform default charset, not TextCodec. A null str throws out of this
		// method because nothing here catches it.
		byte[] databyte = str.getBytes();
		int length = databyte.length;
		// The buffer holds 10 header bytes, a length byte and the text; only the low 8 bits of
		// length are written.
		ByteBuffer buff = ByteBuffer.allocate(11 + length);
		buff.order(ByteOrder.LITTLE_ENDIAN);
		buff.put(getPacketType());
		buff.putInt(UMerCache.getInstance().getSelf().getUmid());
		buff.put((byte) type);
		buff.putInt(circleId);
		buff.put((byte) length);
		buff.put(databyte);
		buff.flip();
		NetCore.getInstance().getTcpClient().send(buff.array(), 0, buff.limit(), 2);
		Log.i("protocol", "cancleCircle ======");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.beldano.um3.protocol.ProtocolHandler#handlePacket(byte[], int)
	 */
	@Override
	public boolean handlePacket(byte[] buff, int off) {
		// Any subtype other than 0 or 1 is consumed without notifying listeners and still returns
		// true. A short packet throws BufferUnderflowException.
		boolean done = false;
		do {
			if (buff[0] != getPacketType())
				break;
			ByteBuffer cbuff = ByteBuffer.wrap(buff, 0, off);
			cbuff.order(ByteOrder.LITTLE_ENDIAN);
			cbuff.get(); // type
			cbuff.getInt(); // 读用户ID
			int type = cbuff.get();

			Log.i("protocol", "cancelCircle 开始解析======");
			switch (type) {
			case 0:
				int CircleID = cbuff.getInt();
				// get() sign-extends, so a status byte above 127 arrives negative.
				int Status = cbuff.get();

				if (listeners.size() > 0) {
					for (Map.Entry<String, CircleCancelListener> e : listeners.entrySet()) {
						e.getValue().onCancel(type, Status, CircleID, 0, "");
					}
				}

				break;
			case 1:
				CircleID = cbuff.getInt();
				int withuserid = cbuff.getInt();
				// The length is read unsigned, so 0 to 255 bytes of text follow, decoded with the
				// default charset.
				byte[] data = new byte[cbuff.get() & 0xFF];
				cbuff.get(data);
				String result = new String(data);

				if (listeners.size() > 0) {
					for (Map.Entry<String, CircleCancelListener> e : listeners.entrySet()) {
						e.getValue().onCancel(type, 0, CircleID, withuserid, result);
					}
				}
				break;
			}

			done = true;
			break;
		} while (false);

		return done;
	}

}
