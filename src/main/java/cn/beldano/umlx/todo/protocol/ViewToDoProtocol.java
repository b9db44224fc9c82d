/*
 * Sends a view to-do request with a jobid and userid on packet type 0x7d and passes the reply's
 * one-byte result to every ViewToDoListener. The request is the 14-byte header followed by jobid
 * and userid, and the userid has a one-byte length.
 */
package cn.beldano.umlx.todo.protocol;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ViewToDoProtocol implements ProtocolHandler{

	@Override
	public byte getPacketType() {
		return 0x7d;
	}
	
	public HashMap<String,ViewToDoListener> listeners=new HashMap<String,ViewToDoListener>();
	
	public void sendViewToDo(int orgid,int umid,int type,int jobid,String userid){
		try {
			Logger.info("protocol", "ViewToDo Start umid:" + umid
					+ " orgid:" + orgid + " type:" + type + " jobid:" + jobid
					+ " userid:" + userid);
			
			// getBytes uses the platform default charset, so the length byte counts encoded bytes,
			// not characters.
			byte[] userb = userid.getBytes();

			int packetsize = 1 + 4 + 4 + 1 + 4;
			// With userid "abc" the body is 4 + 1 + 3 = 8 bytes and the packet 22; for a longer
			// userid the length byte keeps only the low 8 bits.
			int packetbody = 4 + 1 + userb.length;
			packetsize += packetbody;
			ByteBuffer data = ByteBuffer.allocate(packetsize);
			data.order(ByteOrder.LITTLE_ENDIAN);
			data.put(getPacketType());
			data.putInt(orgid);
			data.putInt(umid);
			data.put((byte) type);
			data.putInt(packetbody);
			data.putInt(jobid);
			data.put((byte) userb.length);
			data.put(userb);
			data.flip();
			NetCore.getInstance().getTcpClient()
					.send(data.array(), 0, data.limit(), 2);

		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("ViewToDo Send Data Exception");
		}
		Logger.debug("ViewToDo Send Data");
	}
	
	@Override
	public boolean handlePacket(byte[] data, int len) {
		
		try {
			ByteBuffer byteBuffer = ByteBuffer.wrap(data, 0, len);
			byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
			byteBuffer.get();
			int orgid=byteBuffer.getInt();
			int umid=byteBuffer.getInt();
			byte type=byteBuffer.get();
			int jobid=byteBuffer.getInt();
			byte result=byteBuffer.get();
			Logger.info("protocol", "Protocol_CommitViewToDo parse "
					+ "umid:" + umid
					+ " orgid:" + orgid + " " + "type:" + type + " jobid:"
					+ jobid + " " + "result:" + result);
			
			
			// There is no per-listener try: an exception from one listener skips the rest and is
			// only printed by the catch.
			Set<String> keys=listeners.keySet();
			Iterator<String> iterator = keys.iterator();
			while(iterator.hasNext()){
				String k=iterator.next();
				ViewToDoListener viewToDoListener=listeners.get(k);
				viewToDoListener.onViewToDo(result, orgid, jobid);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return true;
		
	}

}
