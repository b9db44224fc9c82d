/*
 * Sends add, edit and delete requests for notepad entries and routes the server's replies by the
 * etype byte: 2 goes to delete listeners, anything else to edit listeners. Packets use type 122
 * with a little-endian header of type byte, user id and sub-type 0. Unlike the type-123 log
 * packets, there is no org id or body length field. A failure while building, sending or parsing
 * is reported to listeners as result -1.
 */
package cn.beldano.umlx.callback;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.TextCodec;
import cn.beldano.umlx.bean.notepad.NotePadBean;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

/**
 * 备忘录增删改协议
 */

public class NotePadEditProtocol implements ProtocolHandler {

	/**
	 * Get add and edit results, that is, every etype other than 2.
	 */
	public HashMap<String, NotePadEditListener> editListeners = new HashMap<String, NotePadEditListener>();

	public HashMap<String, NotePadDeleteListener> deleteListeners = new HashMap<String, NotePadDeleteListener>();

	@Override
	public byte getPacketType() {
		return 122;
	}

	/**
	 * A null content makes content.length() throw, which is caught and reported as -1 to the
	 * listeners.
	 */
	public void sendData(byte etype, int msgId, byte msgType, String title,
			String content, String remark) {
		try {
			byte context[] = null;
			int umid = UMerCache.getInstance().getSelf().getUmid();
			int msgid = msgId;
			int messageType = msgType;
			title = StringUtils.cutToBytes(title, 255);
			int titlelen = title.getBytes().length;
			int contextlen = 0;
			if (content.length() > 0) {
				// Content is sized by its TextCodec-encoded bytes, not its character count.
				context = TextCodec.encode(content);
				contextlen = context.length;
			}

			if (StringUtils.isEmpty(remark))
				remark = "";
			int remarklen = remark.getBytes().length;
			// The fixed part is 21 bytes: 12 for type, user id, sub-type, etype, record id and
			// note type, 1 for the title length, and 4 each for the content and remark lengths.
			// Example: a 5-byte title with empty content and remark gives 5 + 12 + 1 + 0 + 4 + 0 +
			// 4 = 26.
			int len = titlelen + 12 + 1 + contextlen + 4 + remarklen + 4;
			Logger.warn("len:" + len+",title:"+titlelen+",conetnt:"+contextlen+",remark:"+remarklen);
			ByteBuffer bb = ByteBuffer.allocate(len);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			bb.put(getPacketType());
			bb.putInt(umid);
			bb.put((byte) 0);
			bb.put(etype);
			// 备忘录id
			bb.putInt(msgid);
			// 备忘录类型
			bb.put((byte) messageType);
			// 备忘录标题
			bb.put((byte) titlelen);
			// The title length goes out as one byte, so the title was cut to 255 bytes above.
			if (titlelen > 0)
				bb.put(title.getBytes());
			// 备忘录内容
			bb.putInt(contextlen);
			if (contextlen > 0)
				bb.put(context);
			// 备忘录备注
			bb.putInt(remarklen);
			if (remarklen > 0)
				bb.put(remark.getBytes());
			bb.flip();
			Logger.info("LXProtocol_NotePadEdit", "sendData");
			NetCore.getInstance().getTcpClient()
					.send(bb.array(), 0, bb.limit(), 2);
		} catch (Exception e) {
			Logger.error("LXProtocol_NotePadEdit", "sendData get error:");
			// Failures are routed the same way as replies: etype 2 goes to delete listeners, the
			// rest to edit listeners, each with date 0.
			if (etype == 2) {
				for (String key : deleteListeners.keySet()) {
					deleteListeners.get(key).onDeleteResult(-1, msgType, msgId, 0);
				}
			} else {
				for (String key : editListeners.keySet()) {
					editListeners.get(key).onEditResult(-1, etype, msgType, msgId, 0);
				}
			}
			e.printStackTrace();
		}
	}

	/**
	 * 添加备忘录
	 * 
	 * @param AddBean
	 */
	public void addNotePad(NotePadBean AddBean) {
		Logger.info("LXProtocol_NotePadEdit", "AddNotePad start.");
		sendData((byte) 0, 0, (byte) 0,
				AddBean.getTitle(), AddBean.getContent(), AddBean.getRemark());
		Logger.info("LXProtocol_NotePadEdit", "AddNotePad end.");
	}

	@Override
	public boolean handlePacket(byte[] packet, int length) {
		if (packet[0] != getPacketType())
			return false;
		try {
			ByteBuffer bb = ByteBuffer.wrap(packet);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			byte pid = bb.get();
			int uid = bb.getInt();
			byte type = bb.get(); // type
			// Reply layout after the header: etype, record id, note type, a one-byte result and an
			// 8-byte date, passed to listeners as read.
			byte etype = bb.get(); // etype
			int id = bb.getInt(); // id
			byte msgtype = bb.get(); // msgtype
			byte noteresult = bb.get(); // noteresult
			long date = bb.getLong(); // date
			Logger.debug("LXProtocol_NotePadEdit get pid=" + pid + ",umid="
					+ uid + ",type=" + type + ",etype:" + etype + ",msgId:"
					+ id + ",result:" + noteresult + ",date:" + date);
			if (etype == 2) {
				for (String key : deleteListeners.keySet()) {
					deleteListeners.get(key).onDeleteResult(noteresult,
							msgtype, id, date);
				}
			}else{
				for (String key : editListeners.keySet()) {
					editListeners.get(key).onEditResult(noteresult, etype,
							msgtype, id, date);
				}
			}
			return true;
		} catch (Exception e) {
			// A parse error notifies both listener maps with -1 and zeros, since etype may not
			// have been read, and the method returns false.
			for (String key : deleteListeners.keySet()) {
				deleteListeners.get(key).onDeleteResult(-1, 0, 0, 0);
			}
			for (String key : editListeners.keySet()) {
				editListeners.get(key).onEditResult(-1,
						0, 0, 0, 0);
			}
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 修改备忘录接口
	 * 
	 * @param EditBean 
	 */
	public void editNotePad(NotePadBean EditBean) {
		Logger.info("LXProtocol_NotePadEdit", "EditNotePad start.");
		try {
			// A positive record id sends an edit (etype 1); zero or less sends an add (etype 0)
			// like addNotePad. The note type is sent as 0 in both cases.
			if (EditBean.getMsgId() > 0)
				sendData((byte) 1,
						EditBean.getMsgId(), (byte) 0,
						EditBean.getTitle(), EditBean.getContent(), EditBean.getRemark());
			else
				sendData((byte) 0, 0, (byte) 0,
						EditBean.getTitle(), EditBean.getContent(), EditBean.getRemark());
		} catch (Exception e) {
			e.printStackTrace();
		}

		Logger.info("LXProtocol_NotePadEdit", "EditNotePad end.");
	}

	/**
	 * 删除备忘录接口
	 * 
	 * @param DeleteBean 
	 */
	public void deleteNotePad(NotePadBean DeleteBean) {
		Logger.info("LXProtocol_NotePadEdit", "DeleteNotePad start.");
		try {
			// Delete sends empty title, content and remark, so content and remark add only their
			// zero length fields.
			sendData((byte) 2,
					DeleteBean.getMsgId(), (byte) 0, "", "", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.info("LXProtocol_NotePadEdit", "DeleteNotePad end.");
	}

}
