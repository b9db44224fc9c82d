/*
 * Asks the server for the status of a given set of contacts with packet type 12 and parses the
 * answer. sendQueryPartUserStatus sends the encoded contact text over TCP. handlePacket reads a
 * result byte and, on success with a non-zero length, up to two role-tagged blocks of
 * account:status pairs. These go into a UMer map keyed by account, which is handed to each
 * listener. A failure result or a zero length gives a null map; parse errors are printed and
 * notify nobody.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class QueryPartUserStatusProtocol implements ProtocolHandler {

	public HashMap<String, PartUserStatusListener> listeners = new HashMap<String, PartUserStatusListener>();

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
			// After type(1) the layout is result(1), then on result 0 an int total length and
			// blocks of role(1), length(4) and text. Other results notify nobody.
			byte ret = buffer.get();
			Logger.printToStdout(" protocol queryPart result" + ret);
			if (ret == 1) {
				if (listeners.size() > 0) {
					for (Map.Entry<String, PartUserStatusListener> entry : listeners
							.entrySet()) {
						entry.getValue().onPartUserStatus(ret, null);
					}
				}
			} else if (ret == 0) {
				int res = buffer.getInt();
				if (res == 0) {
					Logger.printToStdout("protocol query part allSize=0 ehMap.size()"
							+ listeners.size());
					if (listeners.size() > 0) {
						for (Map.Entry<String, PartUserStatusListener> entry : listeners
								.entrySet()) {
							entry.getValue().onPartUserStatus(ret, null);
						}
					}
				} else {
					int staType1 = buffer.get();// type状态
					int len1 = buffer.getInt();// len
					if (len1 > 0) {
						Log.v("mylog", "protocol queryPart " + len1);
						// An oversized length throws into the outer catch, so no listener is
						// called for a truncated packet.
						if (len1 > buffer.remaining())
							throw new BufferUnderflowException();
						byte[] d = new byte[len1];
						buffer.get(d);
						String uidsStr = TextCodec.decode(d);
						String[] uids = uidsStr.split(":");
						// entries alternate between account and status
						for (int i = 0; i < uids.length; i++) {
							Log.i("protocol querypartuser status", uids[i]);
							if (i % 2 == 0) {
								umer.setAccount(uids[i]);
							} else {
								// A non-numeric status aborts parsing the same way. A repeated
								// account overwrites its earlier entry, and an unpaired last
								// account is dropped.
								umer.setStatus(Integer.valueOf(uids[i]));
								umer.setRole((byte) staType1);
								list.put(umer.getAccount(), umer);
								umer = new UMer();
							}
						}
					}
					// The second block is read only when res exceeds len1 by more than its 5-byte
					// header. For example, res 40 with len1 20 leaves 20, so it is read; res 25
					// leaves 5, so it is not.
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
								Log.i("protocol querypartuser status", uids[i]);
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

					if (listeners.size() > 0) {
						for (Map.Entry<String, PartUserStatusListener> entry : listeners
								.entrySet()) {
							entry.getValue().onPartUserStatus(ret, list);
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
		return 12;
	}

	public void sendQueryPartUserStatus(int status, String tellst) {
		try {
			byte[] tell = TextCodec.encode(tellst);
			int tellen = tell.length;
			// The 10 header bytes are type(1) + self status(4) + status(1) + text length(4). The
			// limit equals the capacity, so the whole array is sent.
			ByteBuffer bb = ByteBuffer.allocate(10 + tellen);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			bb.put(getPacketType());
			bb.putInt(UMerCache.getInstance().getSelf().getStatus());
			bb.put((byte) status);
			bb.putInt(tellen);
			bb.put(tell);

			NetCore.getInstance().getTcpClient().send(bb.array(), 0, bb.limit(), 3);
			Logger.printToStdout("queryPartUserStatus=======tellist:"+tellst);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
