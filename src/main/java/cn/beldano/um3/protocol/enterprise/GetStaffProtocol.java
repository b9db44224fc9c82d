/*
 * Requests the staff of one group and decodes the reply into StaffInfoBean records for registered
 * listeners. sendGetStaff writes a type-87 packet with sub-type requestType. handlePacket reads a
 * header, then count staff entries, and calls every listener once per entry. On any parse
 * exception every listener instead gets a failure call with result -1 and a null staff.
 */
package cn.beldano.um3.protocol.enterprise;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;

public class GetStaffProtocol implements ProtocolHandler{
	
	public HashMap<String,StaffListener> listeners = new HashMap<String,StaffListener>();
	/**
	 * Static and public, so changing it affects the requests of every instance.
	 */
	public static byte requestType = 7;
	
	@Override
	public boolean handlePacket(byte[] data, int len) {
		if (data[0] != getPacketType()) {
			return false;
		}
		Logger.debug("Protocol_GetStaff data parse start");
		try
		{
			ByteBuffer byteBuf = ByteBuffer.wrap(data, 0, len);
			byteBuf.order(ByteOrder.LITTLE_ENDIAN);
			// skip the packet type byte
			byteBuf.get();
			int umid = byteBuf.getInt();
			byte requestType = byteBuf.get();
			byte result = byteBuf.get();
			int orgId = byteBuf.getInt();
			int version = byteBuf.getInt();
			int total = byteBuf.getInt();
			// Read as a signed byte, so a count of 128 or more is negative and no entries are
			// decoded.
			int count = byteBuf.get();//当前包中staff数量
			
			Logger.info("get Protocol_GetStaff info type="+requestType+",umid="+umid+",result="+result+",orgid="+orgId+",version="+version+",total="+total+",count="+count);
			
			while(count > 0){
				
				Logger.verbose("now get count node:"+count);
				// Decremented before the callbacks, so total counts the entries still to come:
				// with count 3, listeners see 2, 1, then 0.
				count--;
				StaffInfoBean staff = new StaffInfoBean();
				
				//umid
				umid = byteBuf.getInt();
				
				// Six strings with one-byte lengths follow, each masked to 0..255; underflow from
				// a short packet throws and triggers the failure callbacks.
				byte[] gids = new byte[byteBuf.get() & 0xFF];
				byteBuf.get(gids);
				byte[] suids = new byte[byteBuf.get() & 0xFF];
				byteBuf.get(suids);
				byte[] names = new byte[byteBuf.get() & 0xFF];
				byteBuf.get(names);
				byte[] moblies = new byte[byteBuf.get() & 0xFF];
				byteBuf.get(moblies);
				byte[] phones = new byte[byteBuf.get() & 0xFF];
				byteBuf.get(phones);
				byte[] jobs = new byte[byteBuf.get() & 0xFF];
				byteBuf.get(jobs);
				byte type = byteBuf.get();
				byte[] ex;
				
				//返回缺省
				int lengthEx = byteBuf.getInt();
				// Remarks of 1 to 10239 bytes are kept. A longer one is skipped by moving the
				// position, and a longer or non-positive length leaves the remark as "0". Skipping
				// past the limit makes position throw IllegalArgumentException, which the catch
				// handles.
				if(lengthEx > 0 && lengthEx < 10240){
					
					Logger.verbose("exSize:"+lengthEx);
					ex = new byte[lengthEx];
					byteBuf.get(ex);
					staff.setRemark(new String(ex));
				}
				else
				{
					if(lengthEx > 0){
						((Buffer) byteBuf).position(byteBuf.position() + lengthEx);
					}
					staff.setRemark("0");
				}
			
				staff.setUmid(umid);
				staff.setStaffNo(new String(suids));
				staff.setGroupNo(new String(gids));
				staff.setName(new String(names));
				staff.setPhone(new String(moblies));
				staff.setTel(new String(phones));
				staff.setJob(new String(jobs));
				staff.setType(type);
				//回调
				Iterator<String> iterator = listeners.keySet().iterator();
				while(iterator.hasNext()){
					String tag = iterator.next();
					Logger.info("get staff callback to ["+tag+"]");
					listeners.get(tag).onStaff(result, orgId, version, staff, count);
				}
				
			}
			
		}
		catch(Exception ex){
			Iterator<String> iterator = listeners.keySet().iterator();
			while(iterator.hasNext()){
				String tag = iterator.next();
				// Failure signal: result -1, zeroed ids, a null staff and total -1, so listeners
				// must accept a null staff.
				listeners.get(tag).onStaff(-1,0,0,null,-1);
			}
			Logger.error("Protocol_GetStaff data parse get exception:");
			ex.printStackTrace();
			return false;
		}
		Logger.debug("Protocol_GetStaff data parse end");
		return true;
	}
	
	

	@Override
	public byte getPacketType() {
		return 87;
	}

	
	/**
	 * Requests the staff of a group in the given organization.
	 */
	public void sendGetStaff(int umid, int orgId, String groupNo ){
		Logger.info("Protocol_GetStaff send start umid:"+umid+" orgid:"+orgId+" groupNo:"+groupNo);
		ByteBuffer byteBuf;
		try {
			int puLen = groupNo.getBytes().length;
			// The body is the orgId int, a length byte, the group number bytes and a trailing zero
			// int; for "G01" that is 4+1+3+4 = 12, or 22 with the ten-byte header.
			int lenContent = 4 + 1 + puLen + 4;
			int total = (1+4+1+4) + lenContent;
			byteBuf = ByteBuffer.allocate(total);
			byteBuf.order(ByteOrder.LITTLE_ENDIAN);
			byteBuf.put(getPacketType());
			byteBuf.putInt(umid);
			byteBuf.put(requestType);
			byteBuf.putInt(lenContent);
			byteBuf.putInt(orgId);
			byteBuf.put((byte) puLen);
			byteBuf.put(groupNo.getBytes());
			byteBuf.putInt(0);
			((Buffer) byteBuf).flip();
			NetCore.getInstance().getTcpClient().send(byteBuf.array(), 0, byteBuf.limit(), 2);
			
			Logger.info("Protocol_GetStaff send data");
			
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.info("Protocol_GetStaff send get a exception");
		}
		Logger.info("Protocol_GetStaff send end");
	}
	

}
