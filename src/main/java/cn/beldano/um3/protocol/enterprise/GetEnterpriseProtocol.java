/*
 * Requests the list of enterprises the current user belongs to and parses the reply into one
 * callback per enterprise. requestMyEnterprise sends sub-command 8 with the cached user's umid.
 * handlePacket, reached through EnterpriseProtocolBus, reads the result and, when it is 0, a count
 * followed by repeated enterprise records. Each listener in the public map is called once per
 * record. It gets a null bean for an empty list or a non-zero result, and result -1 when parsing
 * throws.
 */
package cn.beldano.um3.protocol.enterprise;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.EnterpriseSimpleBean;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class GetEnterpriseProtocol implements ProtocolHandler{
	
	
	public static byte subCommand = 8;
	
	/**
	 * Callbacks keyed by strings the caller chooses; callers write to the map directly.
	 */
	public HashMap<String, GetEnterpriseCallback> listeners = new HashMap();


	@Override
	public byte getPacketType() {
		return 87;
	}

	@Override
	public boolean handlePacket(byte[] data, int dataLength) {
		byte p = data[0];
		if(p!=getPacketType()){
			return false;
		}else{
			Logger.debug("Protocol_GetEnterprise parse start");
			try {
				ByteBuffer bb = ByteBuffer.wrap(data, 0, dataLength);
				bb.order(ByteOrder.LITTLE_ENDIAN);
				p = bb.get();
				int umid = bb.getInt();
				byte pinfotype = bb.get();
				byte result = bb.get();
				Logger.debug("data from "+p+" have umid="+umid+",type="+pinfotype+",result="+result+".");
				Set<String> keys;
				GetEnterpriseCallback callback;
				// Only result 0 carries a list. Any other result reaches listeners with that result
				// and a null bean.
				if (result == 0) {
					byte esSize = bb.get();
					Logger.debug("data size:"+esSize);
					if(esSize==0){//数据为空
						keys = listeners.keySet();
						for (Iterator itr = keys.iterator(); itr.hasNext();) {
							callback = listeners.get(itr.next());
							callback.onEnterprise(pinfotype, result, null);
						}
					}
					
					EnterpriseSimpleBean enterprise;
					int orgId;
					String shortName;
					
					// Records have no separators and each read advances the buffer, so a wrong
					// length in one record shifts every later field.
					for (int i = 0; i < esSize; i++) {
						enterprise = new EnterpriseSimpleBean();
						orgId = bb.getInt();
						int version = bb.getInt();
						// Record layout: org id 4, version 4, unsigned name length 1, name bytes,
						// remark length 4, remark bytes; names and remarks are decoded with the
						// platform default charset.
						int snLength = bb.get() & 0xFF;
						byte[] nameByte = new byte[snLength];
						bb.get(nameByte);
						shortName = new String(nameByte);

						enterprise.setOrgId(orgId);
						enterprise.setVersion(version);
						enterprise.setShortName(shortName);
						
						int exSize = bb.getInt();
						if (exSize > 0) {
							// A remark length beyond the remaining bytes is turned into an
							// exception before allocating, which sends control to the failure
							// callbacks.
							if (exSize > bb.remaining()) {
								throw new BufferUnderflowException();
							}
							byte[] remarkByte = new byte[exSize];
							bb.get(remarkByte);
							String remark = new String(remarkByte);
							enterprise.setRemark(remark);
						}
						Logger.printToStdout("enterprise.toString():"+enterprise.toString()+"\nexSize:"+exSize);
						// Listeners get each enterprise as soon as it is parsed, so earlier
						// records have already been delivered when the -1 callbacks arrive.
						keys = listeners.keySet();
						for (Iterator itr = keys.iterator(); itr.hasNext();) {
							callback = listeners.get(itr.next());
							callback.onEnterprise(pinfotype, result, enterprise);
						}
					}
				}else{
					keys = listeners.keySet();
					for (Iterator itr = keys.iterator(); itr.hasNext();) {
						callback = listeners.get(itr.next());
						callback.onEnterprise(pinfotype, result, null);
					}
				}
			} catch (Exception ex) {
				Set<String> keys  = listeners.keySet();
				GetEnterpriseCallback callback;
				for (Iterator itr = keys.iterator(); itr.hasNext();) {
					callback = listeners.get(itr.next());
					// The failure callback passes sub-command 8 as the type instead of the parsed
					// type byte, and true is still returned below.
					callback.onEnterprise(subCommand, -1, null);
				}
				Logger.debug("Protocol_GetEnterprise parse get a exception:");
				ex.printStackTrace();
			}
			Logger.debug("Protocol_GetEnterprise parse end");
			return true;
		}
	}
	
	public void requestMyEnterprise(){
		Logger.debug("getMyEnterprise Start");
		// The umid lookup sits outside the try, so a failure there reaches the caller instead of
		// being logged.
		int umid = UMerCache.getInstance().getSelf().getUmid();
		try{
			// 14 bytes: the 10-byte header (type, umid, sub-command, length) plus a four-byte body
			// holding 0.
			ByteBuffer buffer = ByteBuffer.allocate(14);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			byte packetType = getPacketType();
			buffer.put(packetType);
			buffer.putInt(umid);
			buffer.put(subCommand);
			// content length
			buffer.putInt(4);
			
			buffer.putInt(0);

			((Buffer) buffer).flip();

			Logger.info("getMyEnterprise Send Data extra:");
			NetCore.getInstance().getTcpClient().send(buffer.array(), 0, buffer.limit(), ((short)0x02));
		} catch (Exception ex) {
			// failed
			Logger.error("getMyEnterprise" + "get a exception:");
			ex.printStackTrace();
		}
		Logger.debug("getMyEnterprise End");
	}

}
