/*
 * Requests the status of all contacts with packet type 11 and parses the reply.
 * sendQueryAllUserStatus sends a 6-byte TCP request. handlePacket reads a result byte and, on
 * success with a non-zero length, up to two role-tagged blocks of account:status pairs. It builds
 * a UMer map keyed by account, which every registered listener receives. A failure result or a
 * zero length gives listeners a null map; parse errors are only printed.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class QueryAllUserStatusProtocol implements ProtocolHandler {
	public HashMap<String,UserStatusListener> listeners = new HashMap<String,UserStatusListener>();


	@Override
	public boolean handlePacket(byte[] data, int len) {
		if (data[0] != this.getPacketType())
			return false;
		
		HashMap<String,UMer> list=new HashMap<String,UMer>();
		UMer umer=new UMer();
		try {
			
			ByteBuffer buffer = ByteBuffer.wrap(data, 0, len);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			
			// packet type
			buffer.get();
			// The layout is type(1), result(1), then on result 0 an int total length and blocks of
			// role(1), length(4) and text. Other result values notify nobody.
			byte ret = buffer.get();	
			if (ret == 1) {
				Log.i("mylog", "queryAllUserStatus\u53d6\u7528\u6237\u5931\u8d25");
				if(listeners.size()>0){
					for (Map.Entry<String, UserStatusListener> entry : listeners.entrySet()) {
						entry.getValue().onUserStatus(ret, null);
					}
				}
			}else if(ret==0){
				
				int res = buffer.getInt();
				Log.i("mylog", "queryAllUserStatus\u53d6\u7528\u6237\u6210\u529f=="+res+"---");
				if(res==0){
					if(listeners.size()>0){
						for (Map.Entry<String, UserStatusListener> entry : listeners.entrySet()) {
							entry.getValue().onUserStatus(ret, null);
						}
						
					}
				}else{
					
				int staType1=buffer.get();//type状态
				int len1=buffer.getInt();//len
				if(len1>0){
					Log.i("mylog", "protocol queryall "+len1);
					// A length larger than the remaining bytes sends control to the outer catch,
					// which skips notification.
					if(len1>buffer.remaining())
						throw new BufferUnderflowException();
					byte[] d=new byte[len1];
					buffer.get(d);
					String uidsStr=TextCodec.decode(d);
					String[] uids=uidsStr.split(":");
					// entries alternate between account and status
					for(int i=0;i<uids.length;i++){
						if (i % 2 == 0) {
							umer.setAccount(uids[i]);
						} else {
							// A non-numeric status aborts parsing the same way. A duplicate
							// account keeps the last entry, and an unpaired trailing account is
							// dropped.
							umer.setStatus(Integer.valueOf(uids[i]));
							umer.setRole((byte)staType1);
							list.put(umer.getAccount(), umer);
							System.out.println("type1==state:"+staType1+"=umer.key:"+umer.getAccount());
							umer = new UMer();
						}
					}
				}
				// A second block is read only if res minus len1 exceeds one 5-byte header. For
				// example, res 30 and len1 20 leave 10, so it is read; res 25 leaves 5, so it is
				// not.
				int ress=res-len1;
				if(ress>5){
				int staType2=buffer.get();//type状态
				int len2=buffer.getInt();//len
				if(len2>0){
					if(len2>buffer.remaining())
						throw new BufferUnderflowException();
					byte[] d=new byte[len2];
					buffer.get(d);
					String uidsStr=TextCodec.decode(d);
					String[] uids=uidsStr.split(":");
					for(int i=0;i<uids.length;i++){
						if(i%2==0){
							umer.setAccount(uids[i]);
						}else{
							umer.setStatus(Integer.valueOf(uids[i]));	
							umer.setRole((byte)staType2);
							list.put(umer.getAccount(), umer);
							umer = new UMer();
							System.out.println("type2==state:"+staType2+"=umer.key:"+umer.getAccount()+"==");
						}
					}
				}
				}
				
				if(listeners.size()>0){
					for (Map.Entry<String, UserStatusListener> entry : listeners.entrySet()) {
						entry.getValue().onUserStatus(ret, list);
					}
					
				}
			
			
			
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	@Override
	public byte getPacketType() {
		return 11;
	}

	public void sendQueryAllUserStatus(int status) {
		// The 6 bytes are type(1) + self status(4) + requested status(1); the send length is fixed
		// at 6 to match.
		ByteBuffer bb = ByteBuffer.allocate(6);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.put(getPacketType());
		bb.putInt(UMerCache.getInstance().getSelf().getStatus());
		bb.put((byte)status);
		
		Log.i("mylog", "queryAllUserStatus\u53d1\u9001\u8bf7\u6c42\u83b7\u53d6\u597d\u53cb\u72b6\u6001");
		NetCore.getInstance().getTcpClient().send(bb.array(), 0, 6, 3);
	}

}
