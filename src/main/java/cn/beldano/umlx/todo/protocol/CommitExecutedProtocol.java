/*
 * Sends a to-do execution commit on packet type 0x7d and passes the reply's result to every
 * registered CommitExecutedListener. sendCommitExecuted writes the 14-byte header, then jobid,
 * userid, the encoded message, three one-byte fields and extra. handlePacket reads back the jobid
 * and a one-byte result.
 */
package cn.beldano.umlx.todo.protocol;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TextCodec;
import cn.beldano.um3.data.UMerCache;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class CommitExecutedProtocol implements ProtocolHandler{

	@Override
	public byte getPacketType() {
		return 0x7d;
	}
	
	public HashMap<String,CommitExecutedListener> listeners=new HashMap<String, CommitExecutedListener>();
	
	public void sendCommitExecuted(int orgid,int umid,int type,int jobid,String userid,String msg,int completionrate,int istatus,int isDailyLog,String extra){
		// A umid of 0 stands for the current user from UMerCache; any other value is sent as
		// given.
		if(umid==0){
			umid=UMerCache.getInstance().getSelf().getUmid();
		}
		
		try {
			Logger.info("protocol", "CommitExecutedToDo Start umid:" + umid
					+ " orgid:" + orgid + " type:" + type + " jobid:" + jobid
					+ " userid:" + userid + " msg:" + msg + "\ncompletionrate:"
					+ completionrate + " istatus:" + istatus + " isdailylog:"
					+ isDailyLog + " extra:" + extra);
			byte[] extraB = extra.getBytes();
			byte[] userb = userid.getBytes();
			byte[] msgb = TextCodec.encodeString(msg);

			int packetsize = 1 + 4 + 4 + 1 + 4;
			// With userid, msg and extra all empty the body is 14 bytes and the packet 28. The msg
			// length prefix counts TextCodec's output bytes, not characters.
			int packetbody = 4 + 1 + userb.length + 2 + msgb.length + 1 + 1
					+ 1 + 4 + extraB.length;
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
			data.putShort((short) msgb.length);
			data.put(msgb);
			// completionrate, istatus and isDailyLog are cast to one byte each, so only their low
			// 8 bits are sent.
			data.put((byte) completionrate);
			data.put((byte) istatus);
			data.put((byte) isDailyLog);
			data.putInt(extraB.length);
			data.put(extraB);
			data.flip();
			NetCore.getInstance().getTcpClient()
					.send(data.array(), 0, data.limit(), 2);

		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("CommitExecutedToDo Send Data Exception");
		}
		Logger.debug("CommitExecutedToDo Send Data");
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
			Logger.info("protocol", "Protocol_CommitExecutedPlan parse "
					+ "umid:" + umid
					+ " orgid:" + orgid + " " + "type:" + type + " jobid:"
					+ jobid + " " + "result:" + result);
			// There is no per-listener try here: an exception from one listener skips the rest and
			// is only printed.
			Set<String> keys=listeners.keySet();
			Iterator<String> iterator = keys.iterator();
			while(iterator.hasNext()){
				String k=iterator.next();
				CommitExecutedListener executedListener=listeners.get(k);
				executedListener.onCommitExecuted(result, orgid, jobid);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		return true;
	}

}
