/*
 * Requests and decodes a contact-list restore over type-61 packets. sendRestoreRequest sends the
 * caller's umid and a target umid over TCP. handlePacket parses the reply into User_Contact
 * objects and passes them to every ContactRestoreListener. Records are ':'-separated and fields
 * are ';'-separated inside a text block decoded by TextCodec. A non-zero result, or a zero record
 * count, still notifies listeners with an empty list.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.User_Contact;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactRestoreProtocol implements ProtocolHandler {

	/**
	 * Listeners notified for each type-61 reply; they all share the same ucList instance.
	 */
	public HashMap<String, ContactRestoreListener> listeners = new HashMap<String, ContactRestoreListener>();

	@Override
	public byte getPacketType() {
		return 61;
	}

	public void sendRestoreRequest(int umid) {
		// 1 type + 4 own umid + 4 target umid = 9 bytes; send uses the explicit range 0..9, so the
		// flip does not change what is sent.
		ByteBuffer sendBuffer = ByteBuffer.allocate(9);
		sendBuffer.order(ByteOrder.LITTLE_ENDIAN);

		sendBuffer.put(getPacketType());
		sendBuffer.putInt(UMerCache.getInstance().getSelf().getUmid());
		sendBuffer.putInt(umid);
		((Buffer) sendBuffer).flip();
		Log.i("protocol", "downloadContacFromServer发送请求恢复通讯录===========");
		NetCore.getInstance().getTcpClient()
				.send(sendBuffer.array(), 0, 9, 2);
	}

	@Override
	public boolean handlePacket(byte[] data, int length) {
		boolean handled = false;

		if (data[0] == getPacketType()) {
			Logger.info("protocol", "=========downloadContacFromServer恢复通讯录开始解析");
			List<User_Contact> ucList = new ArrayList<User_Contact>();
			new ArrayList<>();

			try {
				ByteBuffer recvBuffer = ByteBuffer.wrap(data, 0, length);
				recvBuffer.order(ByteOrder.LITTLE_ENDIAN);

				byte pid = recvBuffer.get();// 包ID
				int myId = recvBuffer.getInt();
				// Result 0 means success; any other value takes the failure branch, which sends
				// counts of 0.
				byte result = recvBuffer.get();
				Logger.info("protocol", "协议头的信息:\ntype:" + pid + "==umid:"
						+ myId + "==result:" + result);

				if (result == 0) {
					// Total comes before the per-reply record count in the wire order; swapping
					// these reads would exchange the two values given to listeners.
					int totalCount = recvBuffer.getInt();
					int recordCount = recvBuffer.getInt();
					Log.i("protocol", "downloadContacFromServer恢复通讯录成功"
							+ " count:" + recordCount + "ehMap.size(): "
							+ listeners.size());
					if (recordCount != 0) {// 判断是否有通讯录记录

						// The length prefix is checked against the bytes left, so a negative or
						// oversized value aborts through the catch before any allocation.
						int contentLength = recvBuffer.getInt();
						if (contentLength < 0
								|| contentLength > recvBuffer.remaining()) {
							throw new BufferUnderflowException();
						}
						byte c[] = new byte[contentLength];
						recvBuffer.get(c);

						String rs = TextCodec.toText(c);

						// Records are split on ':' and fields on ';'. For example "123;Ann:456"
						// gives record one with phone 123 and name Ann, and record two with only
						// phone 456.
						String records[] = rs.split(":");

						for (int i = 0; i < records.length; i++) {
							String record[] = records[i].split(";");

							User_Contact usercon = new User_Contact();

							// The field count picks which setters run: 1 gives phone, 2 gives
							// phone and name, 3 gives phone, name and email. Any other count
							// leaves the contact unset.
							switch (record.length) {
							case 1:
								usercon.setPhone(record[0]);
								break;
							case 2:
								usercon.setPhone(record[0]);
								usercon.setName(record[1]);
								break;
							case 3:
								usercon.setPhone(record[0]);
								usercon.setName(record[1]);
								usercon.setEmail(record[2]);
								break;
							default:
								break;
							}
							// Drops the entry whose phone is "800" or whose name is "UM小秘书"; only
							// the remaining contacts reach ucList.
							if (!usercon.getPhone().equals("800")
									&& !usercon.getName().equals("UM小秘书")) {
								ucList.add(usercon);
							} else {
								System.out.println("usercon.getTel():"
										+ usercon.getPhone());
							}
						}
						if (listeners.size() > 0) {
							for (Map.Entry<String, ContactRestoreListener> entry : listeners
									.entrySet()) {
								// The count passed is recordCount from the header, not
								// ucList.size(), so it can be larger than the list after
								// filtering.
								entry.getValue().onContactsRestored(result,
										ucList, recordCount, totalCount);
							}
						}

					} else {// 没有通讯录记录直接传递结果
						if (listeners.size() > 0) {
							for (Map.Entry<String, ContactRestoreListener> entry : listeners
									.entrySet()) {
								// No records: an empty list with count 0, but totalCount from the
								// header is still passed.
								entry.getValue().onContactsRestored(result,
										ucList, 0, totalCount);
							}
						}
					}
				} else {
					Log.e("protocol", "downloadContacFromServer恢复通讯录===========失败");
					if (listeners.size() > 0) {
						for (Map.Entry<String, ContactRestoreListener> entry : listeners
								.entrySet()) {
							// Failure: counts are 0 and the list is empty, because totalCount was
							// never read.
							entry.getValue().onContactsRestored(result, ucList,
									0, 0);
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Any packet whose first byte is 61 is reported as handled, including one that failed
			// to parse.
			handled = true;
		}

		return handled;
	}

}
