/*
 * Builds and sends to-do management requests and passes each reply's result byte to registered
 * listeners. Both senders write the same layout: the 14-byte header, then etype, jobid,
 * length-prefixed name and message, two dates, length-prefixed date source and commit list, four
 * flag bytes, and an extra field with a 4-byte length. sendEmptyManagerToDo fills every field with
 * empty or zero values. Replies carry etype, jobid and a result byte after the 10-byte header.
 */
package cn.beldano.umlx.todo.protocol;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

public class ToDoManagerProtocol implements ProtocolHandler {
	
	/**
	 * Keyed by name; a repeated key replaces its listener.
	 */
	public HashMap<String, ToDoManagerListener> listeners=new HashMap<String, ToDoManagerListener>();
	
	@Override
	public byte getPacketType() {
		return 125;
	}
	
	public void sendEmptyManagerToDo(int umid,int orgid,int type,int etype,int jobid){
		try{
			String sname="";
			String msg="";
			double begindate=0;
			double enddate=0;
			String datesource="";
			String commitlist="";
			String extra="";
			Logger.info("protocol", "sendManagerToDo Start umid:"+umid+" orgid:"+orgid+" type:"+type+" etype:"+etype+" jobid:"+jobid
					+" \nsname:"+sname+" msg:"+msg+" begindate:"+begindate+" enddate:"+enddate+" datasource:"+datesource+" \ncommitList:"+commitlist+
					" important:"+0+" warn1:"+0+" warn2:"+0+" warn3:"+0+" extra:"+extra);
			byte[] b1=sname.getBytes();
			byte[] b2=TextCodec.encode(msg);
			byte[] b3=datesource.getBytes();
			byte[] b4=commitlist.getBytes();
			byte[] b5=extra.getBytes();
			// With all strings empty, datasize is 37 (7 for etype, jobid and name length, plus
			// 2+8+8+2+2+4+4), so the buffer is 51 bytes.
			int datasize=7+b1.length+2+b2.length+8+8+2+b3.length+2+b4.length+1+1+1+1+4+b5.length;
			
			ByteBuffer bb=ByteBuffer.allocate(datasize+14);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			bb.put(getPacketType());
			bb.putInt(orgid);
			bb.putInt(umid);
			bb.put((byte)type);
			bb.putInt(datasize);

			bb.put((byte)etype);
			bb.putInt(jobid);
			bb.putShort((short)b1.length);
			bb.put(b1);
			bb.putShort((short)b2.length);
			bb.put(b2);
			bb.putDouble(0);
			bb.putDouble(0);
			bb.putShort((short)b3.length);
			bb.put(b3);
			//commitlist
			bb.putShort((short) b4.length);
			bb.put(b4);
			//important
			bb.put((byte) 0);
			bb.put((byte) 0);
			bb.put((byte) 0);
			bb.put((byte) 0);
			bb.putInt(b5.length);
			bb.put(b5);
			
			((Buffer)bb).flip();
			NetCore.getInstance().getTcpClient().send(bb.array(), 0, bb.limit(), 2);
			Logger.debug("sendManagerToDo Send Data");
		}catch(Exception e){
			Logger.debug("sendManagerToDo get a exception:");
			e.printStackTrace();
		}
		Logger.debug("sendManagerToDo End");
	}
	
	public void sendManagerToDo(int umid,int orgid,int type,int etype,int jobid,String sname,String msg,double begindate,double enddate,String datesource,String commitlist,
			int important,int warn1,int warn2,int warn3,String extra){
		try{
			Logger.info("protocol", "sendManagerToDo Start umid:"+umid+" orgid:"+orgid+" type:"+type+" etype:"+etype+" jobid:"+jobid
					+" \nsname:"+sname+" msg:"+msg+" begindate:"+begindate+" enddate:"+enddate+" datasource:"+datesource+" \ncommitList:"+commitlist+
					" important:"+important+" warn1:"+warn1+" warn2:"+warn2+" warn3:"+warn3+" extra:"+extra);
			byte[] b1=sname.getBytes();
			// The message is encoded by TextCodec, while the other strings use String.getBytes
			// with the platform default charset.
			byte[] b2=TextCodec.encode(msg);
			byte[] b3=datesource.getBytes();
			byte[] b4=commitlist.getBytes();
			byte[] b5=extra.getBytes();
			// Counts every field written after the header, starting with 7 bytes for etype (1),
			// jobid (4) and the name length (2); the allocation adds 14 for the header. For sname
			// "abc" and everything else empty, datasize is 40.
			int datasize=7+b1.length+2+b2.length+8+8+2+b3.length+2+b4.length+1+1+1+1+4+b5.length;
			
			ByteBuffer bb=ByteBuffer.allocate(datasize+14);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			bb.put(getPacketType());
			bb.putInt(orgid);
			bb.putInt(umid);
			bb.put((byte)type);
			bb.putInt(datasize);

			bb.put((byte)etype);
			bb.putInt(jobid);
			// String lengths are written as 16-bit values and the extra length as 32-bit, matching
			// the sizes counted in datasize.
			bb.putShort((short)b1.length);
			bb.put(b1);
			bb.putShort((short)b2.length);
			bb.put(b2);
			bb.putDouble(begindate);
			bb.putDouble(enddate);
			bb.putShort((short)b3.length);
			bb.put(b3);
			//commitlist
			bb.putShort((short) b4.length);
			bb.put(b4);
			//important
			bb.put((byte) important);
			bb.put((byte) warn1);
			bb.put((byte) warn2);
			bb.put((byte) warn3);
			bb.putInt(b5.length);
			bb.put(b5);
			
			((Buffer)bb).flip();
			NetCore.getInstance().getTcpClient().send(bb.array(), 0, bb.limit(), 2);
			Logger.debug("sendManagerToDo Send Data");
		}catch(Exception e){
			// A null string argument throws before anything is sent, so the request is dropped
			// with only a debug log.
			Logger.debug("sendManagerToDo get a exception:");
			e.printStackTrace();
		}

		Logger.debug("sendManagerToDo End");
	}
	
	@Override
	public boolean handlePacket(byte[] data, int size) {
		try {
			ByteBuffer bb = ByteBuffer.wrap(data, 0, size);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			// packet type
			bb.get();
			int orgid=bb.getInt();
			int umid=bb.getInt();
			byte type=bb.get();
			// The reply has no datasize field: etype, jobid and result follow the header directly.
			byte etype=bb.get();
			int jobid=bb.getInt();
			byte result=bb.get();
			Logger.info("protocol", "Protocol_ToDo_Manager parse umid:"+umid+" orgid:"+orgid+" type:"+type+
					" etype:"+etype+" jobid:"+jobid+" result:"+result);
			
			// Every registered listener gets the same result, in HashMap iteration order.
			for(String key:listeners.keySet()){
				ToDoManagerListener l=listeners.get(key);
				l.onManagerResult(result, orgid, jobid,etype);
			}
		}catch(Exception e){
			
		}
		return true;
	}

}
