/*
 * Exchanges management packets of type 0x84 with the server. sendManageState builds and sends a
 * request for an id, and handlePacket decodes the reply and passes its task id and result to every
 * listener in the public listeners map, under any String key.
 */
package cn.beldano.business.lytax.notify;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.MyApp.TaxType;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Set;

/**
 * 企业标记管理员相关的数据处理
 * */
public class ManageModel implements ProtocolHandler {

	// 返回结果用户监听器列表
	public HashMap<String, ManageListener> listeners = new HashMap<String, ManageListener>();
	
	/**
	 * Calls the listeners in HashMap key order, which is not fixed. A listener that adds to or
	 * removes from the map during onResult makes this iteration throw.
	 */
	private void dispatchResult(int taskid, int result){
		Set<String> keys = listeners.keySet();
		for (String string : keys) {
			ManageListener listener = listeners.get(string);
			listener.onResult(taskid, result);
		}
	}
	
	@Override
	public byte getPacketType() {
		return (byte) 0x84;
	}

	@Override
	public boolean handlePacket(byte[] datas, int length) {
		byte packetType = getPacketType();
		if (datas[0] == packetType) {
			try {
				ByteBuffer buffer = ByteBuffer.wrap(datas);
				buffer.order(ByteOrder.LITTLE_ENDIAN);

				// Reply layout, little-endian: type byte, orgId, umid, a type byte, taskid and a
				// result byte, 15 bytes in all. The result byte is signed, so 0xFF reaches
				// listeners as -1.
				byte pid = buffer.get();
				int orgID = buffer.getInt();
				int umid = buffer.getInt(); 
				byte type = buffer.get();
				int taskid = buffer.getInt(); 
				byte result = buffer.get();
				Logger.info("pid:" + pid
						+ ",orgId:" + orgID
						+ ",umid:" + umid
						+ ",type:" + type
						+ ",id:" + taskid
						+ ",result:" + result);
				
				dispatchResult(taskid, result);
				
			} catch (Exception e) {
				// A short packet throws BufferUnderflowException, and listeners then get (-1, -1);
				// the same happens when a listener throws.
				dispatchResult(-1, -1);
				e.printStackTrace();
			}
		}
		// Returns false whether or not the packet matched.
		return false;
	}

	public void sendManageState(int id,boolean start){
		try {
			Logger.info("taxType:" + MyApp.instance.taxType 
					+ ",isEnterprise:" + MyApp.instance.enterpriseLoggedIn);
			// Sends nothing while the tax type is unlogin or no enterprise is logged in.
			if (MyApp.instance.taxType == TaxType.unlogin
					|| !MyApp.instance.enterpriseLoggedIn) {
				return;
			}

			Logger.info("ManageModel start.");
			int umid = UMerCache.getInstance().getSelf().getUmid();
			int orgid = MyApp.instance.enterpriseInfo.getOrgId();
			byte type = 0;

			byte counter = (byte) MyApp.instance.statusCounter;
			String state4A = MyApp.instance.loginUsername;
			int length = state4A.getBytes().length;

			// Size is 17 plus the name's byte length: 10 header bytes, then the counter, the
			// length byte, the name, the 4-byte id and the flag. A 3-byte name gives 20 bytes, so
			// flip leaves the limit equal to the capacity.
			ByteBuffer buffer = ByteBuffer.allocate(length + 12 + 4 + 1);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			buffer.put(getPacketType());
			buffer.putInt(orgid);
			buffer.putInt(umid);
			buffer.put(type);

			buffer.put(counter);
			buffer.put((byte) length);
			buffer.put(state4A.getBytes());
			
			buffer.putInt(id);
			buffer.put(!start?(byte)1:(byte)0);
			
			buffer.flip();

			Logger.info("ManageModel send...");
			NetCore.getInstance()
					.getTcpClient()
					.send(buffer.array(), 0, buffer.limit(), 2);
			Logger.info("ManageModel end.");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
