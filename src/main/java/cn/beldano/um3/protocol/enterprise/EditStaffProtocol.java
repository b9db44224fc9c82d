/*
 * Builds and sends add, remove and modify requests for a staff record, and turns the matching
 * reply into callbacks; both use packet type 87 with sub-command 5. addStaff, removeStaff and
 * editStaff differ only in the action byte they pass to sendStaffRequest. That method sizes a
 * little-endian buffer from the byte lengths of the staff strings, fills it field by field and
 * hands it to the shared TCP client. EnterpriseProtocolBus forwards sub-command 5 replies to
 * handlePacket, which calls every callback in the public listeners map; nothing ties a reply to
 * the request that caused it.
 */
package cn.beldano.um3.protocol.enterprise;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>
 * Title: 员工信息增删改protocol
 * </p>
 * <p>
 * Description: protocol classes
 * </p>
 */
public class EditStaffProtocol implements ProtocolHandler {

	/**
	 * Written after the umid; EnterpriseProtocolBus sends replies carrying this value to this
	 * class.
	 */
	public static byte subCommand = 0x05;

	public static byte addAction = 0;

	public static byte removeAction = 1;

	public static byte editAction = 2;

	/**
	 * Callbacks keyed by strings the caller chooses; callers write to the map directly, and a
	 * repeated key replaces the earlier callback.
	 */
	public HashMap<String, EditStaffCallback> listeners = new HashMap<String, EditStaffCallback>();

	@Override
	public byte getPacketType() {
		return 87;
	}

	public void addStaff(StaffInfoBean staff) {
		sendStaffRequest(addAction, staff);
	}

	public void removeStaff(StaffInfoBean staff) {
		sendStaffRequest(removeAction, staff);
	}

	public void editStaff(StaffInfoBean staff) {
		sendStaffRequest(editAction, staff);
	}

	private void sendStaffRequest(byte action, StaffInfoBean staff) {
		try {

			/**
			 * make the basic parameters
			 */

			Logger.verbose("Protocol_EditStaff start");
			Logger.verbose("send:" + staff.toString());

			String groupNo = staff.getGroupNo();
			// Lengths are byte counts from the platform default charset, not character counts,
			// because the same getBytes() output is what gets written. groupNo, staffNo, name and
			// phone are dereferenced without a check, so a null one throws and the catch below
			// logs it and sends nothing.
			int ugLength = groupNo.getBytes().length;

			String staffNo = staff.getStaffNo();
			int settingsLength = staffNo.getBytes().length;

			String name = staff.getName();
			int nameLength = name.getBytes().length;

			String phone = staff.getPhone();
			int nLength = phone.getBytes().length;

			String tel = staff.getTel();
			int uuLength = 0;
			if (StringUtils.isNotEmpty(tel)) {
				uuLength = tel.getBytes().length;
			}

			String pwd = staff.getPwd();
			int usLength = 0;
			if (StringUtils.isNotEmpty(pwd)) {
				usLength = pwd.getBytes().length;
			}

			String job = staff.getJob();
			int puLength = 0;
			if (StringUtils.isNotEmpty(job)) {
				puLength = job.getBytes().length;
			}

			String remark = staff.getRemark();
			int selfLength = 0;
			if (StringUtils.isNotEmpty(remark)) {
				selfLength = remark.getBytes().length;
			}

			// Any staff type other than 0 is sent as 1.
			byte type = (byte) (staff.getType() == 0 ? 0 : 1);

			// Body size after the 10-byte header is 17 fixed bytes plus the string bytes. The
			// fixed bytes are action 1, enterprise id 4, seven one-byte lengths, type 1 and remark
			// length 4. Example: group "G1", staff no "S01", a 4-byte name, an 11-byte phone and
			// no optional fields give 17+2+3+4+11 = 37, so 47 bytes are allocated.
			int subLength = 6 + settingsLength + 1 + ugLength + 1
					+ nameLength + 1 + nLength + 1 + uuLength + 1 + usLength
					+ 1 + puLength + 1 + 4 + selfLength;

			ByteBuffer bb = ByteBuffer.allocate(10 + subLength);
			bb.order(ByteOrder.LITTLE_ENDIAN);

			// packet type
			byte packetType = getPacketType();
			bb.put(packetType);

			byte[] b = new byte[4];

			// umid
			bb.putInt(staff.getUmid());

			bb.put(subCommand);

			// length
			bb.putInt(subLength);

			// action
			bb.put(action);

			// enterid
			bb.putInt(staff.getEnterpriseId());

			// group no
			b[0] = (byte) (ugLength);
			bb.put(b[0]);
			bb.put(groupNo.getBytes());

			// staff no
			b[0] = (byte) (settingsLength);
			bb.put(b[0]);
			bb.put(staffNo.getBytes());

			// name
			b[0] = (byte) (nameLength);
			bb.put(b[0]);
			bb.put(name.getBytes());

			// phone
			b[0] = (byte) (nLength);
			bb.put(b[0]);
			bb.put(phone.getBytes());

			// tel
			b[0] = (byte) (uuLength);
			// Optional fields (tel, pwd, job) always get a length byte; when a field is empty only
			// a zero is written and no bytes follow.
			bb.put(b[0]);
			if (uuLength > 0) {
				bb.put(tel.getBytes());
			}
			b[0] = (byte) (usLength);
			bb.put(b[0]);
			if (usLength > 0) {
				bb.put(pwd.getBytes());
			}
			b[0] = (byte) (puLength);
			bb.put(b[0]);
			if (puLength > 0) {
				bb.put(job.getBytes());
			}
			// The remark has a four-byte length, unlike the one-byte lengths of the earlier
			// strings.
			bb.put(type);
			bb.putInt(selfLength);
			if (selfLength > 0) {
				bb.put(remark.getBytes());
			}

			((Buffer) bb).flip();
			// The buffer is sized exactly, and the limit set by flip bounds the bytes handed to
			// send.
			byte[] contents = bb.array();

			Logger.verbose("Protocol_EditStaff send data.");

			// send code out
			NetCore.getInstance().getTcpClient()
					.send(contents, 0, bb.limit(), ((short) 0x02));

		} catch (Exception ex) {
			// failed

			Logger.verbose("Protocol_EditStaff get a exception:");
			ex.printStackTrace();
		}

		Logger.verbose("Protocol_EditStaff end");
	}

	@Override
	public boolean handlePacket(byte[] data, int dataLength) {

		// Only packet type 87 is parsed; anything else is declined with false.
		byte p = data[0];

		if (p != getPacketType()) {

			return false;
		} else {

			Logger.verbose("Protocol_EditStaff parse start");

			byte pid;
			byte subtype;
			byte result;
			int orgid;
			int version;
			int umid;

			try {

				ByteBuffer buf = ByteBuffer.wrap(data, 0, dataLength);
				buf.order(ByteOrder.LITTLE_ENDIAN);

				// Reply layout, little-endian: type 1 byte, umid 4, sub-type 1, result 1,
				// enterprise id 4, version 4; the byte after the umid is passed on as the
				// callback's action.
				pid = buf.get();
				umid = buf.getInt();
				subtype = buf.get();
				result = buf.get();
				orgid = buf.getInt();
				version = buf.getInt();

				Logger.info("Modify response pid=" + pid + ",umid=" + umid
						+ ",type=" + subtype + ",result=" + result + ",orgid="
						+ orgid + ",version=" + version);

				Logger.verbose("Protocol_EditStaff parse callback");
				Set<String> keys = listeners.keySet();
				EditStaffCallback esc;
				for (Iterator itr = keys.iterator(); itr.hasNext();) {
					esc = listeners.get(itr.next());
					esc.onResult(subtype, result, orgid, version);
				}
			} catch (Exception ex) {
				// failed
				Logger.verbose("Protocol_EditStaff parse get a exception:");
				ex.printStackTrace();

				// A short or malformed reply makes every listener receive action -1 with zeros,
				// and false is returned.
				Set<String> keys = listeners.keySet();
				EditStaffCallback esc;
				for (Iterator itr = keys.iterator(); itr.hasNext();) {
					esc = listeners.get(itr.next());
					esc.onResult(-1, 0, 0, 0);
				}

				return false;
			}

			Logger.verbose("Protocol_EditStaff parse end");

			return true;
		}

	}
}
