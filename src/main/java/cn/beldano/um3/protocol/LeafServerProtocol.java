/*
 * Requests a server address and applies it. sendRequest first copies activeHosts and serverPort
 * into the current hostList slot and port, then sends a 5-byte type-0x66 frame over TCP. A
 * type-0x66 reply carries a length-prefixed UTF-8 host and a port. handlePacket writes them into
 * the same slot, reconnects the TCP client, and then notifies LeafServerListeners. Both methods
 * pick the slot as hostIndex % 3.
 */
package cn.beldano.um3.protocol;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class LeafServerProtocol  implements ProtocolHandler{

	@Override
	public byte getPacketType() {
		return (byte)0x66;
	}

	@Override
	public boolean handlePacket(byte[] source, int length) {
		boolean isHandled = false;

		if (source[0] == getPacketType()) {
			isHandled = true;
			Logger.info("mylog", "protocol getleafserver parse ");
			try {
				ByteBuffer buffer = ByteBuffer.wrap(source, 0,
						length);
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				//unpack
				buffer.get();
				
				int xlen = buffer.getInt();
				// A host length above 200 makes the method report the packet as unhandled. A
				// negative length throws, is caught, and the packet still counts as handled.
				if(xlen >200 ){
					
					return false;
				}
				byte[] xbyte = new byte[xlen];
				buffer.get(xbyte);
				String hostip = new String(xbyte,"UTF-8");
				
				int port = buffer.getInt();
				
				MyApp.instance.hostList[MyApp.instance.hostIndex %3] = hostip;
				MyApp.instance.port = port;
				// The reconnect runs after the host and port are stored and before the listeners
				// hear of the change.
				NetCore.getInstance().getTcpClient().reconnect();
				if (listeners.size() > 0) {
					for (Map.Entry<String, LeafServerListener> entry : listeners
							.entrySet()) {
						LeafServerListener listener = entry.getValue();
						listener.onLeafServer(hostip, port);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return isHandled;
	}
	public HashMap<String, LeafServerListener> listeners = new HashMap<String, LeafServerListener>();

	public void sendRequest() {
		
			ByteBuffer buffer = ByteBuffer.allocate(5);
		
		
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(getPacketType());

			UMerCache cache = UMerCache.getInstance();
			UMer umer = cache.getSelf();

			buffer.putInt(umer.getStatus());
			
			MyApp.instance.hostList[MyApp.instance.hostIndex %3] = MyApp.instance.activeHosts[MyApp.instance.hostIndex %3];
			MyApp.instance.port = MyApp.instance.serverPort;
			

			NetCore.getInstance().getTcpClient().send(buffer.array(), 0, 5,6);
			Logger.info("mylog", "protocol getleafserver send ");
		
	}
	
}
