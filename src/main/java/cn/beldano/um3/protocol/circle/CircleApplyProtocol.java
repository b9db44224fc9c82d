/*
 * Builds and parses packets of type 98 for circle join requests, approvals, invitations,
 * invitation replies and removals, each marked by a subtype byte. sendApply writes a little-endian
 * header and then a tail that depends on the subtype, and passes the bytes to the shared TCP
 * client. The header holds the packet type, the sender's own id, the subtype and the circle id.
 * handlePacket reads a type byte, an int and the subtype, then decodes the tail for that subtype,
 * and for each known subtype calls onApply on every registered listener. Both directions rely on
 * the subtype constants at the end of the class matching the peer's numbering.
 */
package cn.beldano.um3.protocol.circle;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class CircleApplyProtocol implements ProtocolHandler {

	/**
	 * Listeners notified by handlePacket, keyed by a caller-chosen string so that an entry can be
	 * replaced or removed. Every listener gets every decoded packet, in HashMap iteration order,
	 * which is unspecified.
	 */
	public HashMap<String, CircleApplyListener> listeners = new HashMap<String, CircleApplyListener>();

	@Override
	public byte getPacketType() {
		return 98;
	}

	/**
	 * 发送申请
	 */
	public void sendApply(int type, int circleid, String reason, int ReceiverUnmid, int PackID) {
		// Only CIRCLE_APPLY, CIRCLE_APPLY_RESULT, CIRCLE_INVITE and CIRCLE_INVITE_RESULT are
		// encoded. Any other type leaves buff null, so the exception is caught below and nothing
		// is sent. Encoding and send failures are printed, not rethrown, so the caller gets no
		// error signal.
		int datalen = 0;
		byte[] databyte = null;
		ByteBuffer buff = null;
		try {
			if (type == CIRCLE_APPLY) { // 申请群
				databyte = TextCodec.toBytes(reason);
				datalen = databyte.length;
				// The header is 10 bytes (type 1, own id 4, subtype 1, circle id 4), plus a
				// one-byte length and the text. A 6-byte reason therefore needs 17 bytes.
				buff = ByteBuffer.allocate(11 + datalen);
			} else if (type == CIRCLE_APPLY_RESULT) { // 审批处理结果
				// datalen is 4 here only to size the tail of PackID (4 bytes) and ReceiverUnmid (1
				// byte): 11 + 4 = 15 = 10 + 5.
				datalen = 4;
				buff = ByteBuffer.allocate(11 + datalen);
			} else if (type == CIRCLE_INVITE) { // 邀请入群
				databyte = TextCodec.toBytes(reason);
				datalen = databyte.length;
				buff = ByteBuffer.allocate(11 + datalen);
			} else if (type == CIRCLE_INVITE_RESULT) { // 邀请回复
				databyte = TextCodec.toBytes(reason);
				datalen = databyte.length;
				// The tail is PackID (4), ReceiverUnmid (1), the length byte (1) and the text,
				// hence 10 + 4 + 1 + 1 + datalen.
				buff = ByteBuffer.allocate(11 + datalen + 4 + 1);
			}

			// Every multi-byte field on this wire is little-endian, and handlePacket reads with
			// the same byte order.
			buff.order(ByteOrder.LITTLE_ENDIAN);
			buff.put(getPacketType());
			buff.putInt(UMerCache.getInstance().getSelf().getUmid()); // 1-4
			buff.put((byte) type); // 5
			buff.putInt(circleid); // 6-9
			if (type == CIRCLE_APPLY) {
				// Only the low 8 bits of datalen are written, so the text must fit in 255 encoded
				// bytes for the prefix to match the bytes that follow.
				buff.put((byte) datalen); // 索引针对文本
				buff.put(databyte);
			} else if (type == CIRCLE_APPLY_RESULT) {
				buff.putInt(PackID);
				// ReceiverUnmid is cast to one byte, so only its low 8 bits reach the wire.
				buff.put((byte) ReceiverUnmid);
			} else if (type == CIRCLE_INVITE) {
				buff.put((byte) datalen); // 索引针对文本
				buff.put(databyte);
			} else if (type == CIRCLE_INVITE_RESULT) {
				buff.putInt(PackID);
				buff.put((byte) ReceiverUnmid);
				buff.put((byte) datalen); // 索引针对文本
				buff.put(databyte);
			}

			// flip sets the limit to the number of bytes written, which equals the allocated size
			// because each branch fills its buffer exactly. send takes that limit as the length.
			buff.flip();
			NetCore.getInstance().getTcpClient().send(buff.array(), 0, buff.limit(), 2);
			Log.i("protocol", "ApplyAddedInCircle send end Crresult:" + ReceiverUnmid + " type:" + type + " circleid:" + circleid + " buff.limit():" + buff.limit());
		} catch (Exception w) {
			w.printStackTrace();
		}
	}

	@Override
	public boolean handlePacket(byte[] buff, int off) {
		// Returns false only when the first byte is not 98; any other packet, including one with
		// an unknown subtype, counts as handled. Only text decoding is guarded, so a truncated
		// packet throws BufferUnderflowException out of this method.
		boolean done = false;

		do {
			if (buff[0] != getPacketType())
				break;

			// off is taken as the count of valid bytes from index 0, so a read past it underflows
			// instead of picking up stale array data.
			ByteBuffer cbuff = ByteBuffer.wrap(buff, 0, off);
			cbuff.order(ByteOrder.LITTLE_ENDIAN);
			cbuff.get(); // type
			Log.i("protocol", "ApplyAddedInCircle 开始解析======begin");
			// The int after the packet type is kept as PackID. Some subtypes overwrite it with a
			// later field or ignore it.
			int PackID = cbuff.getInt();
			byte type = cbuff.get();
			switch (type) {
			case CIRCLE_APPLY: {// 圈子申请
				int CircleID = cbuff.getInt();
				// get() sign-extends, so a result byte of 0xFF reaches listeners as -1; the same
				// holds for every result byte below.
				int ProcessResult = cbuff.get();
				if (listeners.size() > 0) {
					for (Map.Entry<String, CircleApplyListener> e : listeners.entrySet()) {
						e.getValue().onApply(ProcessResult, CircleID, null, type, PackID, "", "", 0, 0);
					}
				}
				break;
			}
			case CIRCLE_APPLY_RS: {// 圈子申请回复
				CircleApply group = new CircleApply();
				// The circle id travels in the CircleApply through setMemberCount. The status int
				// read next is also passed to listeners as resultcode2.
				int cid = cbuff.getInt();
				group.setStatus(cbuff.getInt());
				group.setMemberCount(cid);

				// Each string is an unsigned one-byte length (0 to 255 via & 0xFF) followed by
				// that many bytes. The name is decoded with TextCodec; uid, reason and avatar use
				// the platform default charset.
				byte[] data = new byte[cbuff.get() & 0xFF];
				cbuff.get(data);
				try {
					// A name that fails to decode is logged and left unset. Parsing goes on with
					// the next field because the bytes were already consumed.
					group.setName(TextCodec.toText(data));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				data = new byte[cbuff.get() & 0xFF];
				cbuff.get(data);
				group.setUid(new String(data));

				data = new byte[cbuff.get() & 0xFF];
				cbuff.get(data);
				group.setReason(new String(data));

				data = new byte[cbuff.get() & 0xFF];
				cbuff.get(data);
				group.setAvatar(new String(data));

				if (listeners.size() > 0) {
					for (Map.Entry<String, CircleApplyListener> e : listeners.entrySet()) {
						e.getValue().onApply(0, cid, group, type, group.getStatus(), "", "", 0, 0);
					}
				}
				break;
			}
			case CIRCLE_APPLY_RESULT: {// 圈子申请结果
				int cid = cbuff.getInt();
				// The PackID from the tail replaces the one read from the header before listeners
				// see it.
				PackID = cbuff.getInt();
				int ProcessResult = cbuff.get();
				if (listeners.size() > 0) {
					for (Map.Entry<String, CircleApplyListener> e : listeners.entrySet()) {
						e.getValue().onApply(ProcessResult, cid, null, type, PackID, "", "", 0, 0);
					}
				}
				break;
			}
			case CIRCLE_APPLY_RESULT_RS: {// 圈子申请结果回复
				int cid = cbuff.getInt();
				PackID = cbuff.getInt();
				int ProcessResult = cbuff.get();
				if (listeners.size() > 0) {
					for (Map.Entry<String, CircleApplyListener> e : listeners.entrySet()) {
						e.getValue().onApply(ProcessResult, cid, null, type, PackID, "", "", 0, 0);
					}
				}
				break;
			}
			case CIRCLE_INVITE: {
				int cid = cbuff.getInt();
				byte[] data = new byte[cbuff.get() & 0xFF];
				cbuff.get(data);
				String groupname = "";
				try {
					groupname = TextCodec.toText(data);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				CircleApply group = new CircleApply();
				group.setName(groupname);
				group.setMemberCount(cid);
				// Here the header int is stored as the status of the CircleApply and is also
				// passed as resultcode2.
				group.setStatus(PackID);

				if (listeners.size() > 0) {
					for (Map.Entry<String, CircleApplyListener> e : listeners.entrySet()) {
						e.getValue().onApply(0, cid, group, type, PackID, "", "", 0, 0);
					}
				}

				break;
			}
			case CIRCLE_INVITE_RS: {
				int cid = cbuff.getInt();
				byte ProcessResult = cbuff.get();

				byte[] data = new byte[cbuff.get() & 0xFF];
				cbuff.get(data);
				String name = "";
				try {
					name = TextCodec.toText(data);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				CircleApply log = new CircleApply();
				log.setName(name);
				if (listeners.size() > 0) {
					for (Map.Entry<String, CircleApplyListener> e : listeners.entrySet()) {
						e.getValue().onApply(ProcessResult, cid, log, type, PackID, "", "", 0, 0);
					}
				}
				break;
			}
			case CIRCLE_INVITE_RESULT: {
				int cid = cbuff.getInt();
				// PackID2 from the tail, not the header int, is what listeners receive.
				int PackID2 = cbuff.getInt();
				byte ProcessResult = cbuff.get();

				byte[] data = new byte[cbuff.get() & 0xFF];
				cbuff.get(data);
				String uid = "";
				try {
					uid = TextCodec.toText(data);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				CircleApply log = new CircleApply();
				// The decoded text, read into uid, is passed to listeners in the name field of the
				// CircleApply.
				log.setName(uid);
				if (listeners.size() > 0) {
					for (Map.Entry<String, CircleApplyListener> e : listeners.entrySet()) {
						e.getValue().onApply(ProcessResult, cid, log, type, PackID2, "", "", 0, 0);
					}
				}
				break;
			}
			case CIRCLE_INVITE_RESULT_RS: {
				int cid = cbuff.getInt();
				int PackID2 = cbuff.getInt();
				byte ProcessResult = cbuff.get();

				if (listeners.size() > 0) {
					for (Map.Entry<String, CircleApplyListener> e : listeners.entrySet()) {
						e.getValue().onApply(ProcessResult, cid, null, type, PackID2, "", "", 0, 0);
					}
				}
				break;
			}
			case CIRCLE_APPLY_REMOVE: {
				int cid = cbuff.getInt();
				// This byte serves only as the length of the reason text; listeners receive 0 as
				// resultcode.
				byte resultcode = cbuff.get();
				String Reason = "";
				try {
					byte[] data = new byte[resultcode & 0xFF];
					// A failed read leaves Reason empty. Because a bulk get moves no bytes on
					// underflow, the reads that follow start at the same position.
					cbuff.get(data);
					if (data.length > 0) {
						Reason = new String(data);
					}
				} catch (Exception e) {
				}
				CircleApply log = new CircleApply();
				log.setMemberCount(cid);
				// After the reason come a level byte, a target user id int and a length-prefixed
				// error message. These reach listeners as level, toUID and errMsg.
				int CircleLevel = cbuff.get();

				// 用户ID
				int Touid = cbuff.getInt();

				String errMsg = "";
				try {
					byte[] data = new byte[cbuff.get() & 0xFF];
					cbuff.get(data);
					if (data.length > 0)
						errMsg = new String(data);
				} catch (Exception e) {
				}

				if (listeners.size() > 0) {
					for (Map.Entry<String, CircleApplyListener> e : listeners.entrySet()) {
						e.getValue().onApply(0, cid, null, type, 0, Reason, errMsg, CircleLevel, Touid);
					}
				}
				break;
			}
			case CIRCLE_APPLY_REMOVE_RS: {
				int cid = cbuff.getInt();
				int ProcessResult = cbuff.get();

				byte[] data = new byte[cbuff.get() & 0xFF];
				cbuff.get(data);
				String Message = "";
				try {
					Message = TextCodec.toText(data);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				CircleApply log = new CircleApply();
				log.setName(Message);
				// The header int becomes both the status and the resultcode2 argument; the decoded
				// message goes in the name field.
				log.setStatus(PackID);
				if (listeners.size() > 0) {
					for (Map.Entry<String, CircleApplyListener> e : listeners.entrySet()) {
						e.getValue().onApply(ProcessResult, cid, log, type, PackID, "", "", 0, 0);
					}
				}
				break;
			}
			default:
				break;
			}

			done = true;
		} while (false);

		return done;
	}

	/**
	 * Subtype codes written at byte 5 by sendApply and matched by handlePacket. They are not in
	 * numeric order: 7 and 9 are the remove pair and 8 is the invite result reply, so a value must
	 * not change unless the peer changes too.
	 */
	public final static byte CIRCLE_INVITE = 4;

	public final static byte CIRCLE_INVITE_RS = 5;

	public final static byte CIRCLE_INVITE_RESULT = 6;

	public final static byte CIRCLE_INVITE_RESULT_RS = 8;

	public final static byte CIRCLE_APPLY = 0;
	public final static byte CIRCLE_APPLY_RS = 1;
	public final static byte CIRCLE_APPLY_RESULT = 2;

	public final static byte CIRCLE_APPLY_RESULT_RS = 3;

	public final static byte CIRCLE_APPLY_REMOVE = 7;

	public final static byte CIRCLE_APPLY_REMOVE_RS = 9;
	
}
