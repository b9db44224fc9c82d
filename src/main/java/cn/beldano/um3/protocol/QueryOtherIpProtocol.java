/*
 * Looks up another peer's address. sendQueryOtherIp sends packet type 6 with a request id over
 * UDP. handlePacket parses the reply text into an ip and port and reports them to each listener
 * with the same id. A zero result byte ends handling silently; a malformed or invalid address is
 * reported as a null ip and port 0.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class QueryOtherIpProtocol implements ProtocolHandler {

	@Override
	public boolean handlePacket(byte[] data, int len) {
		if (data[0] != this.getPacketType())
			return false;
		
		try {
			
			ByteBuffer buf = ByteBuffer.wrap(data, 0, len);
			buf.order(ByteOrder.LITTLE_ENDIAN);
			
			buf.get();	//First Byte is Packet Type
			
			byte res = buf.get();
			
			// Result 0 is consumed without notifying any listener.
			if (res == 0)
			{
				return true;
			}
			
			int requestId = buf.getInt();
			int len1 = buf.getInt();
			
			// A declared length over 200 is refused by returning false, so the packet counts as
			// not handled.
			if(len1 > 200)
				return false;
			
			// The text runs from byte 10 to the end of the packet, after type(1), result(1), id(4)
			// and length(4); the length field is not used to cut it.
			String tell= new String(data , 10 , len -10 ,"UTF-8");
			String tellist[] = tell.split(":");
			
			Log.i("mylog", "query other ip:"+tell);

			if(tellist.length < 2)
			{
				notifyOtherIp(requestId , null, 0);
				return true;
			}
			
			if(!StringUtils.isValidIp(tellist[0])){
				notifyOtherIp(requestId , null, 0);
				return true;
			}
			
			Logger.error("ip:"+tellist[0]+":"+tellist[1]);
			notifyOtherIp(requestId , tellist[0], Integer.valueOf(tellist[1]));
			
			
		}catch(Exception e){
			Logger.error("QueryOtherIP Protocol err!");
			e.printStackTrace();
		}
		
		return true;
	}
	
	
	public HashMap<String , OtherIpListener> listeners = new HashMap<String, OtherIpListener>();
	
	/**
	 * Passes the same id, ip and port to every registered listener.
	 */
	private void notifyOtherIp(int requestId , String ip, int port)
	{
		if (listeners.size() > 0) {
			for (Map.Entry<String, OtherIpListener> entry : listeners
					.entrySet()) {
				OtherIpListener l = entry.getValue();
				l.onOtherIp(requestId , ip,port);
			}
		}
	}

	@Override
	public byte getPacketType() {
		return 6;
	}
	
	
	
	
	
	public void sendQueryOtherIp(int id)
	{
		ByteBuffer bb = ByteBuffer.allocate(5);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.put(getPacketType());
		bb.putInt(id);
		NetCore.getInstance().getUdpClient().send(bb.array());
	}

}
