/*
 * Registers for packet type 0x57, the same byte as the login reply, and declines every packet by
 * returning false.
 */
package cn.beldano.um3.protocol.tax;

import cn.beldano.um3.protocol.ProtocolHandler;

public class TaxPlaceholderProtocol implements ProtocolHandler{
	public TaxPlaceholderProtocol(){}
	@Override
	public byte getPacketType() {
		return (byte) 0x57;
	}

	@Override
	public boolean handlePacket(byte[] buffer, int startPos) {
		return false;
	}

}
