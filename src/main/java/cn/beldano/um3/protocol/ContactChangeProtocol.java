/*
 * Exchanges contact-list changes with the server as packet type 10. sendContactChange encodes a
 * text list and sends it over TCP. handlePacket parses the reply into up to two role-tagged blocks
 * of account:status pairs. It builds a map of UMer objects keyed by account and passes it, with
 * the result and change type, to every listener. A failure result, a missing length or a
 * non-positive length gives listeners a null map; other parse errors are only printed and notify
 * no one.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.TextCodec;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class ContactChangeProtocol implements ProtocolHandler {

	@Override
	public boolean handlePacket(byte[] data, int len) {
		if (data[0] != this.getPacketType())
			return false;
		HashMap<String, UMer> list = new HashMap<String, UMer>();
		UMer umer = new UMer();
		try {

			ByteBuffer buffer = ByteBuffer.wrap(data, 0, len);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			// packet type
			buffer.get();
			// The reply layout is type(1), change type(1), result(1). On result 0 a total-length
			// int follows, then blocks of role(1), length(4) and text.
			byte type = buffer.get();
			byte retCode = buffer.get();
			// Result values other than 0 and 1 fall through and notify nobody.
			if (retCode == 1) {
				if (listeners.size() > 0) {
					for (Map.Entry<String, ContactChangeListener> entry : listeners
							.entrySet()) {
						entry.getValue().onContactChange(retCode, type, null);
					}
				}
			} else if (retCode == 0) {
				
				int res = 0;
				// A reply that ends right after the result byte still notifies listeners, with a
				// null map, and returns here instead of reaching the outer catch.
				try {
					res = buffer.getInt();
				} catch (Exception e) {
					if (listeners.size() > 0) {
						for (Map.Entry<String, ContactChangeListener> entry : listeners
								.entrySet()) {
							entry.getValue()
									.onContactChange(retCode, type, null);
						}
					}
					return true;
				}
				if (res <= 0) {
					if (listeners.size() > 0) {
						for (Map.Entry<String, ContactChangeListener> entry : listeners
								.entrySet()) {
							entry.getValue().onContactChange(retCode, type,
									null);
						}
					}
				} else {

					// This role byte is applied to every UMer parsed from the first block.
					int staType1 = buffer.get();// type状态
					int len1 = buffer.getInt();// len
					if (len1 > 0) {
						Log.v("mylog", "protocol getChange " + len1);
						// The length is checked before allocating, so an oversized value fails
						// before the array is made; the outer catch then swallows it and no
						// listener is called.
						if (len1 > buffer.remaining())
							throw new BufferUnderflowException();
						byte[] d = new byte[len1];
						buffer.get(d);
						String uidsStr = TextCodec.decode(d);
						String[] uids = uidsStr.split(":");
						// entries alternate between account and status
						for (int i = 0; i < uids.length; i++) {
							if (i % 2 == 0) {
								umer.setAccount(uids[i]);
							} else {
								// A non-numeric status throws NumberFormatException into the outer
								// catch, so nobody is notified. A repeated account overwrites its
								// earlier entry, and a trailing account with no status is dropped.
								umer.setStatus(Integer.valueOf(uids[i]));
								umer.setRole((byte) staType1);
								list.put(umer.getAccount(), umer);
								umer = new UMer();
							}
						}
					}
					// A second block is read only when res exceeds len1 by more than one 5-byte
					// role+length header. For example, res 30 and len1 20 give 10, so it is read;
					// res 25 gives 5, so it is not.
					int ress = res - len1;
					if (ress > 5) {
						int staType2 = buffer.get();// type状态
						int len2 = buffer.getInt();// len
						if (len2 > 0) {
							if (len2 > buffer.remaining())
								throw new BufferUnderflowException();
							byte[] d = new byte[len2];
							buffer.get(d);
							String uidsStr = TextCodec.decode(d);
							String[] uids = uidsStr.split(":");
							for (int i = 0; i < uids.length; i++) {
								if (i % 2 == 0) {
									umer.setAccount(uids[i]);
								} else {
									umer.setStatus(Integer.valueOf(uids[i]));
									umer.setRole((byte) staType2);
									list.put(umer.getAccount(), umer);
									umer = new UMer();
								}
							}
						}
					}

					// Every listener receives the same map instance.
					if (listeners.size() > 0) {
						for (Map.Entry<String, ContactChangeListener> entry : listeners
								.entrySet()) {
							entry.getValue().onContactChange(retCode, type,
									list);
						}

					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	@Override
	public byte getPacketType() {
		return 10;
	}

	public HashMap<String, ContactChangeListener> listeners = new HashMap<String, ContactChangeListener>();

	/**
	 * Sends a change of the contact list; type 1 is logged as a deletion.
	 */
	public void sendContactChange(int type, String tellist) {
		// Type 1 only adds a log line; the packet is built the same way for every type.
		if (type == 1) {
			Log.v("mylog", "sendChanged del " + tellist.length());
		}
		try {
			byte[] tell = TextCodec.encode(tellist);
			int tellen = tell.length;
			// The 10 fixed bytes are type(1) + self status(4) + change type(1) + text length(4).
			// Nothing is flipped, so the limit equals the capacity and the whole array is sent.
			ByteBuffer bb = ByteBuffer.allocate(10 + tellen);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			bb.put(getPacketType());
			bb.putInt(UMerCache.getInstance().getSelf().getStatus());
			bb.put((byte) type);
			bb.putInt(tellen);
			bb.put(tell);

			NetCore.getInstance().getTcpClient().send(bb.array(), 0, bb.limit(), 3);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {

		}
	}

}
