/*
 * Builds and parses the 0x82 tax information packets. sendGetTaxInfor writes a little-endian
 * request carrying the account name and the last stored update time, and handlePacket decodes the
 * reply and passes it to every registered TaxInfoCallback. The two share the stored update time:
 * each decoded record raises it through saveTaxInforTime, so the next request reports the newest
 * time seen. Each reply is decoded into at most one record, and the total and current index are
 * passed through as count and curCount.
 */
package cn.beldano.um3.protocol.tax;

import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class TaxInfoProtocol implements ProtocolHandler{

	/**
	 * Callbacks keyed by string; each one is called for every parsed reply, in no set order.
	 */
	public HashMap<String, TaxInfoCallback> listeners = new HashMap<>();
	
	/**
	 * 保存最新一次税务信息的更新时间（比已保存的时间新或为0时写入）
	 * @param time 税务信息的修改时间
	 */
	public static void saveTaxInforTime(long time) {
		// Keeps the stored time from moving backwards, except that 0 always overwrites it and so
		// resets it.
		if (getTaxInforTime() < time || time==0) {
			MyApp.instance.putLong("Protocol_GetTaxInfor", time);
		}
	}
	/**
	 * 取上一次更新税务信息的时间
	 */
	public static long getTaxInforTime() {
		return MyApp.instance.getLong("Protocol_GetTaxInfor");
	}
	
	@Override
	public byte getPacketType() {
		return (byte) 0x82;
	}

	public void sendGetTaxInfor(int orgid,int dstid,byte dsttype,int optime,double reserve1,int accounttype,String accoutnname){
		byte[] buffusr = accoutnname.getBytes();
		// The 16 fixed bytes are type 1, orgid 4, dstid 4, dsttype 1, optime 4, accounttype 1 and
		// name length 1; a 5-byte name gives 16 + 5 + 8 = 29 bytes.
		int packagesize = 16+buffusr.length;
		packagesize = packagesize +8;//8个字节的更新时间
		ByteBuffer b = ByteBuffer.allocate(packagesize);
		b.order(ByteOrder.LITTLE_ENDIAN);
		
		b.put(getPacketType());
		b.putInt(orgid);
		b.putInt(dstid);
		b.put(dsttype);
		b.putInt(optime);
		b.put((byte) accounttype);
		// The length goes out as one byte, so only its low 8 bits are sent.
		b.put((byte) buffusr.length);
		b.put(buffusr);
		
		//最后缓存的更新时间
		b.putDouble(TaxInfoProtocol.getTaxInforTime());
		
		// flip sets the limit to the bytes written, so send passes exactly the packet length.
		b.flip();
		Logger.info("protocol", "getTaxInfor 获取税务的信息"+" orgid:"+orgid+" type:"+dsttype+" accounttype:"+accounttype+" accountname:"+accoutnname);
		NetCore.getInstance().getTcpClient().send(b.array(), 0,b.limit(),2);
	}
	
	@Override
	public boolean handlePacket(byte[] buffer, int startPos) {
		// Only packets whose first byte is 0x82 are claimed; anything else returns false without
		// being read.
		if(buffer[0] != getPacketType())
			return false;
		Logger.info("protocol", "=========onGetTaxInfor的接收");
		try{
			// startPos serves as the length: the view covers buffer[0] up to startPos.
			ByteBuffer b = ByteBuffer.wrap(buffer, 0, startPos);
			b.order(ByteOrder.LITTLE_ENDIAN);
			b.get();
			int orgid = b.getInt();
			// After orgid, a 4-byte field and a 1-byte field are skipped before the result byte.
			b.getInt();
			b.get();
			byte result = b.get();
			
			if(result==0){
				byte m_maxcount = b.get();
				byte curcount = b.get();
				Logger.info("protocol", "onGetTaxInfor 获取税务的应用成功："+m_maxcount+" curcount:"+curcount+" orgid:"+orgid+" result:"+result);
				// A zero total means no records, so callbacks get a null bean with count 0.
				if(m_maxcount==0){
					if(listeners.size() > 0){
						for(Map.Entry<String, TaxInfoCallback> map : listeners.entrySet()){
							map.getValue().onTaxInfo(result, null, null, m_maxcount, curcount);
						}
					}
				}else if(m_maxcount>0){
					int id = b.getInt();
					
					// Sizes are signed bytes or shorts taken from the packet, and each string is
					// decoded with the platform default charset.
					byte len = b.get();
					byte[] caption = new byte[len];
					b.get(caption);
					String scaption = new String(caption);
					
					//应用的备注说明
					int notelen = b.getShort();
					byte[] cnote = new byte[notelen];
					b.get(cnote);
					String sMemo = new String(cnote);
					
					//应用的接入链接地址
					len = b.get();
					byte[] murl = new byte[len];
					b.get(murl);
					String sUrl = new String(murl);
					
					//应用的图标
					int jpgsize = b.getInt();
					Logger.info("protocol", "jpgsize:"+jpgsize);
					// An icon size larger than what is left fails before the array is allocated,
					// landing in the catch below.
					if(jpgsize > b.remaining()){
						throw new BufferUnderflowException();
					}
					byte[] jpg = new byte[jpgsize];
					b.get(jpg);
					byte picType = b.get();
					
					byte itype = b.get();
					int showorder = b.getInt();
					double datetime = b.getDouble();
					int prnno = b.getInt();
					byte funtype = b.get();
					byte mode = b.get();
					
					byte paramlen = b.get();
					byte[] param = new byte[paramlen];
					b.get(param);
					String sParam = new String(param);
					
					byte sendType = b.get();
					Logger.info("protocol", "sendType:"+sendType); 
					
					byte editmode = b.get();
					Logger.info("protocol", "editmode:"+editmode); 
					
					int editurllen = b.getShort();
					byte[] editurlbuff = new byte[editurllen];
					b.get(editurlbuff);
					String editurl = new String(editurlbuff);
					Logger.info("protocol", "editurl:"+editurl); 
					
					byte istatus = 0;
					// The status byte is optional at the end; a reply without it yields 0.
					if(b.remaining() > 0){
						istatus = b.get();
						Logger.info("protocol", "istatus:"+istatus); 
					}
					// The double timestamp is truncated to long before being stored as the newest
					// update time.
					saveTaxInforTime((long)datetime);
					
					Logger.info("protocol", "all>>>>>>id:"+id+" scaption:"+scaption+" sMemo:"+sMemo+" sUrl:"+sUrl+" picType:"+picType
							+" itype:"+itype+" \nshoworder:"+showorder+" datetime:"+datetime+" prnno:"+prnno+" funtype:"+funtype+" mode:"+mode+" param:"+sParam);
					
					UMTaxBean umTaxBean = new UMTaxBean(
							id,
							scaption,
							sMemo,
							sUrl,
							jpg,
							picType,
							itype,
							showorder,
							datetime,
							prnno,
							funtype,
							mode,
							sParam);
					umTaxBean.setSendType(sendType);
					umTaxBean.setEditmode(editmode);
					umTaxBean.setEditurl(editurl);
					umTaxBean.setLocalShowState(istatus);
					if(listeners.size() > 0){
						for(Map.Entry<String, TaxInfoCallback> map : listeners.entrySet()){
							map.getValue().onTaxInfo(result, null, umTaxBean, m_maxcount, curcount);
						}
					}
				}
			}else{
				// For a non-zero result, callbacks get the result code with no bean and both
				// counts 0.
				Logger.info("protocol", "getTaxInfor 获取税务的信息");
				if(listeners.size() > 0){
					for(Map.Entry<String, TaxInfoCallback> map : listeners.entrySet()){
						map.getValue().onTaxInfo(result, null, null, 0, 0);
					}
				}
			}
			
		}catch(Exception e){
			// Parse failures are only printed; the method still returns true, claiming the packet,
			// and listeners not yet called get no notice.
			e.printStackTrace();
		}
		return true;
	}

}
