/*
 * Routes incoming packets of type 87 to the enterprise handler this bus owns for each sub-command.
 * handlePacket reads the type, umid and sub-command byte only to choose a handler. It passes the
 * original array and length on unchanged, so each handler parses from byte 0 again and checks the
 * type itself. The handler instances are public fields, so callers register listeners on the same
 * objects that receive the packets.
 */
package cn.beldano.um3.protocol.enterprise;

import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.protocol.tax.TaxLoginProtocol;
import cn.beldano.um3.protocol.tax.TaxPlaceholderProtocol;
import cn.beldano.um3.toolKits.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * <p>Title: 中间代理，用来监听并转发企业活动</p>
 *
 */
public class EnterpriseProtocolBus  implements ProtocolHandler {
	
	public GetEnterpriseProtocol getEnterprise=new GetEnterpriseProtocol();

	public EnterpriseRegisterProtocol staffProtocol = new EnterpriseRegisterProtocol();

	public EnterpriseLoginProtocol enterpriseMemberProtocol = new EnterpriseLoginProtocol();

	public GroupEditProtocol enterpriseSimpleProtocol = new GroupEditProtocol();
	
	public EditStaffProtocol editStaffProtocol = new EditStaffProtocol();

	public GetGroupProtocol getGroupProtocol = new GetGroupProtocol();

	public GetStaffProtocol staffInfoProtocol = new GetStaffProtocol();

	public ModifyPasswordProtocol departmentProtocol = new ModifyPasswordProtocol();

	public TaxLoginProtocol sessionProtocol = new TaxLoginProtocol();

	public TaxPlaceholderProtocol contactProtocol = new TaxPlaceholderProtocol();

	public GetOrgUpdateProtocol notifyProtocol = new GetOrgUpdateProtocol();

	@Override
	public byte getPacketType() {

		return 87;
	}

	@Override
	public boolean handlePacket(byte[] data, int dataLength) {

		byte p = data[0];
		// Any packet of type 87 counts as handled. True is returned even when the sub-command
		// matches no case, when the chosen handler returns false, or when an exception is caught.
		if (p == getPacketType()) {
			try {
				ByteBuffer buffer = ByteBuffer.wrap(data, 0, dataLength);
				buffer.order(ByteOrder.LITTLE_ENDIAN);

				byte pid = buffer.get();
				int umid = buffer.getInt();
				byte subCommand = buffer.get();

				Logger.info("protocol", "Enterprise Protocol Bus to:"
						+ subCommand + " where pid=" + pid + " and umid=" + umid);

				// Sub-commands 2 and 3 share one handler, as do 14 and 15; values with no case are
				// dropped after the log line above.
				switch (subCommand) {

				case (byte) 0x01: {
					staffProtocol.handlePacket(data, dataLength);
					break;
				}

				case (byte) 0x02:
				case (byte) 0x03: {
					enterpriseMemberProtocol.handlePacket(data, dataLength);
					break;
				}

				case (byte) 0x04: {
					enterpriseSimpleProtocol.handlePacket(data, dataLength);
					break;
				}
				
				case (byte) 0x05: {
					editStaffProtocol.handlePacket(data, dataLength);
					break;
				}

				case (byte) 0x06: {
					getGroupProtocol.handlePacket(data, dataLength);
					break;
				}

				case (byte) 0x07: {
					staffInfoProtocol.handlePacket(data, dataLength);
					break;
				}

				case (byte) 0x08:{
					getEnterprise.handlePacket(data, dataLength);
					break;
				}
					
				case (byte) 0x09: {
					departmentProtocol.handlePacket(data, dataLength);
					break;
				}

				case (byte) 0x0c: {
					sessionProtocol.handlePacket(data, dataLength);
					break;
				}

				case (byte) 0x0e:
				case (byte) 0x0f: {
					notifyProtocol.handlePacket(data, dataLength);
					break;
				}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return true;
		}
		return false;
	}
}
