/*
 * Builds the plan add, edit and delete requests, sends them over the shared TCP client, and turns
 * the server's reply into callbacks. addPlan, editPlan and deletePlan turn a plan bean into
 * arguments for sendManagerPlan. They differ only in the etype byte (0, 1, 2) and in whether the
 * bean's projectid is sent; add sends 0. Each request starts with a 14-byte little-endian header
 * of packet type, orgid, umid, a sub-type byte fixed at 0 and the body length. Replies arrive
 * through handlePacket, which passes the result byte to every registered PlanManagerListener.
 */
package cn.beldano.umlx.plan;

import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.TextCodec;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;
import cn.beldano.umlx.ui.project.plan.PlanHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class PlanManagerProtocol implements ProtocolHandler {

	@Override
	public byte getPacketType() {
		// Shared with the dispatcher and the process-detail handler; the sub-type byte after orgid
		// and umid decides which class parses a packet.
		return 0x7c;
	}

	/**
	 * Length prefixes: sname takes 1 byte (a longer sname is cut to 255 bytes), smsg, datasource,
	 * committelist and referlist take 2 bytes each, and extra takes 4. The short casts keep only
	 * the low bits of larger lengths.
	 */
	public void sendManagerPlan(int etype, int projectid, int projecttype,
			String sname, String smsg, double st, double et, String datasource,
			String committelist, String referlist, String extra) {
		try {
			// umid and orgid come from the user and enterprise caches, not from the bean, so those
			// must be loaded first; a null there is caught below and nothing is sent.
			int umid = UMerCache.getInstance().getSelf().getUmid();
			int orgid = MyApp.instance.enterpriseInfo.getOrgId();

			Logger.info("protocol", "sendManagerPlan Start " + "umid:" + umid
					+ " orgid:" + orgid + " " + "type:" + 0 + " etype:" + etype
					+ " projectid:" + projectid + " \nprojecttype:" + projecttype
					+ " sname:" + sname + " smsg:" + smsg + " begindate:" + st
					+ " enddate:" + et + " datasource:" + datasource
					+ " \ncommitList:" + committelist + " referList:" + referlist
					+ " extra:" + extra);
			sname = StringUtils.cutToBytes(sname, 255);
			byte[] snameB = sname.getBytes();
			byte[] smsgB = TextCodec.encodeBytes(smsg.getBytes());
			byte[] datasourceB = datasource.getBytes();
			byte[] committelistB = committelist.getBytes();
			byte[] referlistB = referlist.getBytes();
			byte[] extraB = extra.getBytes();

			// Header: type byte, orgid, umid, sub-type byte and the 4-byte body length.
			int packetsize = 1 + 4 + 4 + 1 + 4;
			// Must match the puts below byte for byte, or ByteBuffer throws
			// BufferOverflowException. With every string empty and smsg encoding to no bytes, the
			// body is 35 and packetsize 49.
			int packetbody = 1 + 4 + 1 + 1 + snameB.length + 2
					+ smsgB.length + 8 + 8 + 2 + datasourceB.length
					+ 2 + committelistB.length + 2
					+ referlistB.length + 4 + extraB.length;
			packetsize += packetbody;
			ByteBuffer data = ByteBuffer.allocate(packetsize);
			data.order(ByteOrder.LITTLE_ENDIAN);
			data.put(getPacketType());
			data.putInt(orgid);
			data.putInt(umid);
			// Sub-type 0 is the value PlanProtocolDispatcher routes back to this class.
			data.put((byte) 0);
			data.putInt(packetbody);
			data.put((byte) etype);
			data.putInt(projectid);
			data.put((byte) projecttype);
			data.put((byte) snameB.length);
			data.put(snameB);
			
			data.putShort((short) smsgB.length);
			data.put(smsgB);
			data.putDouble(st);
			data.putDouble(et);
			data.putShort((short) datasourceB.length);
			data.put(datasourceB);
			data.putShort((short) committelistB.length);
			data.put(committelistB);
			data.putShort((short) referlistB.length);
			data.put(referlistB);
			data.putInt(extraB.length);
			data.put(extraB);
			// flip sets the limit to the bytes written; because the buffer was sized exactly, that
			// equals packetsize and the whole backing array is sent.
			data.flip();
			NetCore.getInstance().getTcpClient()
					.send(data.array(), 0, data.limit(), 2);
			Logger.debug("sendManagerPlan Send Data");

		} catch (Exception e) {
			Logger.debug("sendManagerPlan get a exception:");
			e.printStackTrace();
		}
		Logger.debug("sendManagerPlan End");
	}
	
	/**
	 * Keyed by a caller-chosen string; putting the same key again replaces the earlier listener.
	 * HashMap iteration order is unspecified, so callbacks run in no fixed order.
	 */
	public HashMap<String,PlanManagerListener> listeners=new HashMap<String, PlanManagerListener>();
	
	public void addPlan(LXProjectPlanBean lxpb){
		// Both dates become doubles through PlanHelper because they are written as 8-byte doubles.
		double startdate=PlanHelper.longToDouble(lxpb.getStartdate());
		double enddate=PlanHelper.longToDouble(lxpb.getEnddate());
		// Add sends etype 0 and projectid 0; edit and delete pass the bean's own projectid.
		sendManagerPlan(0, 0, lxpb.getProjecttype(), lxpb.getSname(), lxpb.getSmsg(), 
				startdate , enddate, lxpb.getDatasource(), lxpb.getCommittelist(), lxpb.getReferlist(), lxpb.getExtra());
		
		Logger.debug("Protocol_ManagerPlan","addPlan:"+ReflectUtil.dumpFields(lxpb));
	}
	
	public void editPlan(LXProjectPlanBean lxpb){
		double startdate=PlanHelper.longToDouble(lxpb.getStartdate());
		double enddate=PlanHelper.longToDouble(lxpb.getEnddate());
		sendManagerPlan(1, lxpb.getProjectid(),lxpb.getProjecttype(), lxpb.getSname(), lxpb.getSmsg(), 
				startdate , enddate, lxpb.getDatasource(), lxpb.getCommittelist(), lxpb.getReferlist(), lxpb.getExtra());
		
		Logger.debug("Protocol_ManagerPlan","editPlan:"+ReflectUtil.dumpFields(lxpb));
	}
	
	public void deletePlan(LXProjectPlanBean lxpb){
		double startdate=PlanHelper.longToDouble(lxpb.getStartdate());
		double enddate=PlanHelper.longToDouble(lxpb.getEnddate());
		// Delete still sends every field, so a null smsg, datasource, committelist, referlist or
		// extra makes sendManagerPlan throw internally and send nothing.
		sendManagerPlan(2, lxpb.getProjectid(), lxpb.getProjecttype(), lxpb.getSname(), lxpb.getSmsg(), 
				startdate , enddate, lxpb.getDatasource(), lxpb.getCommittelist(), lxpb.getReferlist(), lxpb.getExtra());
		
	}
	
	
	@Override
	public boolean handlePacket(byte[] data, int len) {
		try{
			// The reply is read without a body-length field: the sub-type byte is followed by
			// etype, projectid and a one-byte result.
			ByteBuffer byteBuffer = ByteBuffer.wrap(data, 0, len);
			byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
			byteBuffer.get();
			int orgid=byteBuffer.getInt();
			int umid=byteBuffer.getInt();
			byte type=byteBuffer.get();
			byte etype=byteBuffer.get();
			int projectid=byteBuffer.getInt();
			byte result=byteBuffer.get();
			Logger.info("protocol", "Protocol_ManagerPlan parse "
					+ "umid:" + umid
					+ " orgid:" + orgid + " " + "type:" + type + " etype:" + etype
					+ " projectid:" + projectid + " " + "result:" + result);
			
			Set<String> keys=listeners.keySet();
			Iterator<String> iterator = keys.iterator();
			while(iterator.hasNext()){
				String k=iterator.next();
				PlanManagerListener planManagerListener=listeners.get(k);
				// Each listener runs in its own try, so one that throws does not stop the rest
				// from getting the result.
				try{
					planManagerListener.onPlanResult(result, orgid, projectid, etype);
				}catch(Exception e){
					Logger.debug("Protocol_ManagerPlan", "listener " + k + " failed: " + e);
					e.printStackTrace();
				}
			}
			
		}catch(Exception e){
			Logger.debug("Protocol_ManagerPlan", "handlePacket get a exception: " + e);
			e.printStackTrace();
		}
		// Returns true even when parsing fails, so the packet counts as handled either way.
		return true;
	}

	

}
