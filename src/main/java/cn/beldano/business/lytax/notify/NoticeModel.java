/*
 * Receives notice packets of type 0x83, acknowledges each one to the server, and passes its id and
 * title to every listener in the public listeners map. sendAck reuses the incoming type byte and
 * id, so each reply names the packet just decoded.
 */
package cn.beldano.business.lytax.notify;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Set;

/**
 * 企业公告相关的数据处理
 * */
public class NoticeModel implements ProtocolHandler {

	// 首页公告监听器列表
	public HashMap<String, NoticeListener> listeners = new HashMap<String, NoticeListener>();
	
	/**
	 * Ack layout, little-endian, 14 bytes: packet type, own orgid, own umid, type, id. Nothing is
	 * sent unless an enterprise is logged in.
	 */
	private void sendAck(byte type, int id) {
		if (MyApp.instance.enterpriseLoggedIn) {
			int orgid = MyApp.instance.enterpriseInfo.getOrgId();

			int umid = UMerCache.getInstance().getSelf().getUmid();

			ByteBuffer buffer = ByteBuffer.allocate(14);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			buffer.put(getPacketType());
			buffer.putInt(orgid);
			buffer.putInt(umid);
			buffer.put(type);
			buffer.putInt(id);

			buffer.flip();
			NetCore.getInstance()
					.getTcpClient()
					.send(buffer.array(), 0, buffer.limit(), 2);
		}
	}

	private void dispatchTitle(int id, String title) {
		Set<String> keys = listeners.keySet();
		for (String string : keys) {
			NoticeListener listener = listeners.get(string);
			listener.onTitle(id, title);
		}
	}

	@Override
	public byte getPacketType() {
		return (byte) 0x83;
	}

	@Override
	public boolean handlePacket(byte[] datas, int length) {
		byte packetType = getPacketType();
		if (datas[0] == packetType) {
			try {
				ByteBuffer buffer = ByteBuffer.wrap(datas);
				buffer.order(ByteOrder.LITTLE_ENDIAN);

				byte pid = buffer.get();
				int orgID = buffer.getInt();
				int umid = buffer.getInt();
				byte type = buffer.get();
				int id = buffer.getInt();
				// The title length is one byte, read as unsigned (0-255).
				int len = buffer.get() & 0xFF;
				byte[] titles = new byte[len];
				buffer.get(titles);
				// Decoded with the platform default charset.
				String title = new String(titles);
				Logger.info("pid:" + pid
						+ ",orgId:" + orgID
						+ ",umid:" + umid
						+ ",type:" + type
						+ ",id:" + id
						+ ",len:" + len
						+ ",title:" + title);
				
				// The ack goes out before listeners run; if sending it throws, no listener is
				// called and the method returns false.
				sendAck(type, id);
				
				dispatchTitle(id, title);
				
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Also reached when the first byte names another type, or when the title length is more
		// than the bytes left.
		return false;
	}

}
