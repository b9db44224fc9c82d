/*
 * Requests incremental organization updates from the server and parses the replies into group and
 * staff records for registered listeners. sendOrgUpdate builds a type-87 packet with sub-type 14
 * that carries the last stored update time. handlePacket reads the reply header and loops over its
 * entries, decoding a group record when the reply's sub-type byte is 14 or a staff record when it
 * is 15. After each entry the reply's time goes to setLastDate, which persists it through
 * PlanHelper under protocolName, so the next request sends it.
 */
package cn.beldano.um3.protocol.enterprise;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.ui.project.plan.PlanHelper;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;

public class GetOrgUpdateProtocol implements ProtocolHandler {

	/**
	 * Listeners are keyed by a caller-chosen tag, and every callback walks all of them; a listener
	 * that changes this map from inside its callback makes the fail-fast iterator throw, which
	 * ends parsing in the catch below.
	 */
	public HashMap<String, OrgUpdateListener> listeners = new HashMap<String, OrgUpdateListener>();
	public final byte protocolType=1;
	public final String protocolName = "Protocol_GetOrgUpdate";
	
	@Override
	public boolean handlePacket(byte[] data, int len) {
		
		// Only the first byte is tested; the sub-type that selects group or staff decoding is read
		// later from the body.
		if (data[0] != getPacketType()) {
			return false;
		}

		
		try {
			
			ByteBuffer byteBuf = ByteBuffer.wrap(data, 0, len);
			// Every multi-byte field on this wire is little-endian, in both directions.
			byteBuf.order(ByteOrder.LITTLE_ENDIAN);
			// skip the packet type byte
			byteBuf.get();
			
			int umid = byteBuf.getInt();
			// This local sub-type shadows the protocolType field and drives the switch below.
			byte protocolType = byteBuf.get();
			
			byte result = byteBuf.get();
			int orgid = byteBuf.getInt();
			int organizationType = byteBuf.getInt();
			// Timestamp of this update set, persisted via setLastDate; it is the same value
			// sendOrgUpdate later reads back and sends.
			double lastTime = byteBuf.getDouble();
			int ex = byteBuf.getInt();
			String exs = "";
			if(ex>0){
				// The extra-string length is a four-byte int, so it is checked against the bytes
				// remaining before an array of that size is allocated.
				if(ex > byteBuf.remaining()){
					throw new BufferUnderflowException();
				}
				byte[] exb = new byte[ex];
				byteBuf.get(exb);
				exs = new String(exb);
			}
			int ti = byteBuf.getInt();
			// The entry count is a signed byte, so values 128 to 255 read as negative; the loop
			// then runs zero times and no time is saved.
			byte len3 = byteBuf.get();
			
			Logger.info(protocolName + " parse data:" + "result="+result+",umid="+umid+",pid="+protocolType+",orgid="+orgid+",version="+organizationType+",lastDate="+lastTime+",exStr="+exs+",allCount="+ti+",count="+len3);
			
			// A nonzero result skips all entries and leaves the stored time untouched.
			if (result == 0) {
				
				for(int i = 0; i < len3; i++) {
					switch (protocolType) {
					case 14:
						// Strings here use a one-byte length prefix masked with 0xFF to 0..255; a
						// zero length reads nothing and leaves the string empty.
						int len4 = byteBuf.get() & 0xFF;
						String umid2 = "";
						if(len4>0){
							Logger.info("parentNoLen:"+len4);
							byte[] umbytes = new byte[len4];
							byteBuf.get(umbytes);
							umid2 = new String(umbytes);
						}

						len4 = byteBuf.get() & 0xFF;
						String gid = "";
						if(len4>0){
							Logger.info("noLen:"+len4);
							byte[] gidbytes = new byte[len4];
							byteBuf.get(gidbytes);
							gid = new String(gidbytes);
						}

						len4 = byteBuf.get() & 0xFF;
						String gname = "";
						if(len4>0){
							Logger.info("nameLen:"+len4);
							byte[] gnamebytes = new byte[len4];
							byteBuf.get(gnamebytes);
							gname = new String(gnamebytes);
						}

						// After the three strings come the member count, a type byte passed to
						// listeners, and a remark with a four-byte length.
						int mc = byteBuf.getInt();
						byte type = byteBuf.get();
						int exsLen = byteBuf.getInt();
						String exs2 = "";
						if(exsLen>0){
							Logger.info("exsLen:"+exsLen);
							if(exsLen > byteBuf.remaining()){
								throw new BufferUnderflowException();
							}
							byte[] exsbytes = new byte[exsLen];
							byteBuf.get(exsbytes);
							exs2 = new String(exsbytes);
						}
						
						GroupInfoBean bean = new GroupInfoBean();
						bean.setEnterpriseId(orgid);
						bean.setMemberCount(mc);
						bean.setName(gname);
						bean.setNo(gid);
						bean.setParentNode(umid2);
						bean.setRemark(exs2);
						
						Logger.info("GroupInfoBean:"+bean.toString());
						
						Iterator<String> its = listeners.keySet().iterator();
						while(its.hasNext()){
							String ky = its.next();
							// Listeners receive organizationType as the version argument and the
							// packet's entry count as total, once per group.
							listeners.get(ky).onGroupInfo(result, type, bean, organizationType, len3);
						}
						
						break;
						
					case 15:
						// Staff layout: int umid, six one-byte-length strings (group number, staff
						// number, name, mail, phone, job), type byte, operation byte, then a
						// remark with a four-byte length.
						int umid3 = byteBuf.getInt();
						
						int len9 = byteBuf.get() & 0xFF;
						String groupno = "";
						if(len9>0){
							byte[] bb = new byte[len9];
							byteBuf.get(bb);
							groupno = new String(bb);
						}
						
						len9 = byteBuf.get() & 0xFF;
						String staffno = "";
						if(len9>0){
							byte[] bb = new byte[len9];
							byteBuf.get(bb);
							staffno = new String(bb);
						}
						
						len9 = byteBuf.get() & 0xFF;
						String staffname = "";
						if(len9>0){
							byte[] bb = new byte[len9];
							byteBuf.get(bb);
							staffname = new String(bb);
						}
						
						len9 = byteBuf.get() & 0xFF;
						String staffmail = "";
						if(len9>0){
							byte[] bb = new byte[len9];
							byteBuf.get(bb);
							staffmail = new String(bb);
						}
						
						len9 = byteBuf.get() & 0xFF;
						String staffphone = "";
						if(len9>0){
							byte[] bb = new byte[len9];
							byteBuf.get(bb);
							staffphone = new String(bb);
						}
						
						len9 = byteBuf.get() & 0xFF;
						String staffjob = "";
						if(len9>0){
							byte[] bb = new byte[len9];
							byteBuf.get(bb);
							staffjob = new String(bb);
						}
						
						byte staffType = byteBuf.get();
						
						byte staffOp = byteBuf.get();
						
						int staff_exsLen = byteBuf.getInt();
						String staff_exs = "";
						if(staff_exsLen>0){
							if(staff_exsLen > byteBuf.remaining()){
								throw new BufferUnderflowException();
							}
							byte[] bb = new byte[staff_exsLen];
							byteBuf.get(bb);
							staff_exs = new String(bb);
						}
						
						StaffInfoBean staffBean = new StaffInfoBean();
						staffBean.setEnterpriseId(orgid);
						staffBean.setGroupNo(groupno);
						staffBean.setJob(staffjob);
						staffBean.setStaffNo(staffno);
						staffBean.setTel(staffphone);
						staffBean.setName(staffname);
						staffBean.setPhone(staffmail);
						staffBean.setRemark(staff_exs);
						staffBean.setType(staffType);
						staffBean.setUmid(umid3);
						
						Logger.info("StaffInfo:"+staffBean.toString());
						
						Iterator<String> its3 = listeners.keySet().iterator();
						while(its3.hasNext()){
							String ky = its3.next();
							// staffOp is delivered as the listener's type argument.
							listeners.get(ky).onStaffInfo(result, staffOp, orgid, organizationType, staffBean, len3);
						}
						break;
					}
					// Runs after every entry, including a sub-type other than 14 or 15, which
					// consumes no bytes, so the same lastTime is offered len3 times and
					// setLastDate decides whether to keep it.
					setLastDate(lastTime);
				}
				
			}
		} catch (Exception e) {
			// A parse failure, such as underflow from a truncated packet, is only printed, and
			// listeners are not told.
			e.printStackTrace();
		}
		
		// Returns false on every path, whether or not entries were delivered.
		return false;
	}

	@Override
	public byte getPacketType() {
		return 87;
	}

	public GetOrgUpdateProtocol() {

	}
	
	public double getLastDate()
	{
		// The literal key equals protocolName, so this reads what setLastDate saves; both sides
		// pass 0 as the second argument.
		double d = PlanHelper.getLastTime("Protocol_GetOrgUpdate", 0);
		Logger.info("getLastDate:"+d);
		return d;
	}
	
	public void setLastDate(double lastDate)
	{
		Logger.info("GetOrgUpdate setLastDate:"+lastDate);
		
		// Saves only a strictly newer time, or 0: with 100.5 stored, an incoming 90.0 is ignored,
		// 120.0 replaces it, and 0 overwrites it.
		if(  getLastDate() < lastDate || lastDate == 0.) {
			PlanHelper.saveTime(protocolName, 0, lastDate);
		}
		
	}


	public void sendOrgUpdate(int organizationType, String umid, String orgid, String nodeid){
		sendOrgUpdate( organizationType, umid, orgid, nodeid,"");
	}
	
	public void sendOrgUpdate(final int organizationType, String umid, String orgid, String nodeid,String ex) {
		Logger.debug(" Protocol_GetOrgUpdate update start");
		try{
			int umid2 = UMerCache.getInstance().getSelf().getUmid();
			int orgid2 = PlanHelper.getOrgId();
			// Lengths come from platform-default-charset bytes, the same encoding that is put into
			// the buffer below.
			int umidLen = umid.getBytes().length;
			int orgidLen = orgid.getBytes().length;
			int nodeLen = nodeid.getBytes().length;
			int exLen = ex.getBytes().length;
			
			// Body length after the header; for orgid "A1", empty nodeid, umid "abc" and empty ex
			// this is 1+1+2+1+0+4+1+3+8+4+0 = 25.
			int len = 1 /*type*/+ 1 /*orgidLen*/ + orgidLen + 1 /*nodeLen*/ + nodeLen + 4/*orgid2*/ + 
					1 /*umidLen*/ + umidLen + 8 /*lastDate*/ + 4 /*exLen*/ + exLen;
			
			// The header is the packet type byte, sender umid int, sub-type byte and body length
			// int, so the example totals 35 bytes and the buffer is filled exactly.
			int total = len + (1+4+1+4);
			ByteBuffer byteBuf = ByteBuffer.allocate(total);
			byteBuf.order(ByteOrder.LITTLE_ENDIAN);
			
			byteBuf.put(getPacketType());
			byteBuf.putInt(umid2);
			byteBuf.put((byte)14);
			byteBuf.putInt(len);
			
			byteBuf.put((byte)organizationType);
			
			// Each string length travels in a single byte, so only strings of up to 255 encoded
			// bytes round-trip intact.
			byteBuf.put((byte)orgidLen);
			if(orgidLen>0)
				byteBuf.put(orgid.getBytes());
			
			byteBuf.put((byte)nodeLen);
			if(nodeLen>0)
				byteBuf.put(nodeid.getBytes());
			
			byteBuf.putInt(orgid2);
			byteBuf.put((byte)umidLen);
			if(umidLen>0)
				byteBuf.put(umid.getBytes());
			
			// Sends the time last persisted by setLastDate.
			double lastDate= getLastDate();
			byteBuf.putDouble(lastDate);
			
			byteBuf.putInt(exLen);
			if(exLen>0)
				byteBuf.put(ex.getBytes());
			
			((Buffer) byteBuf).flip();
			// flip sets the limit to the bytes written, which equals total here, so the whole
			// backing array is sent.
			NetCore.getInstance().getTcpClient().send(byteBuf.array(), 0, byteBuf.limit(), 2);
			
			Logger.debug(" Protocol_GetOrgUpdate update send data");
		}
		catch(Exception ex2){
			Logger.debug(" Protocol_GetOrgUpdate update get exception");
			ex2.printStackTrace();
		}
		
		Logger.debug(" Protocol_GetOrgUpdate update end");
	}
	
}
