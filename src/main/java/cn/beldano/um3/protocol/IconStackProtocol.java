/*
 * Fetches a list of icon ids over type-86 packets and marks each as needing an update.
 * requestIconStack sends the own umid and a zero byte over TCP. handlePacket reads a type byte and
 * a count of icon ids. For each id it inserts or updates an IconBean row in MyApp.database, then
 * registers the bean with MyApp.instance.iconLoader.
 */
package cn.beldano.um3.protocol;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.IconBean;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class IconStackProtocol implements ProtocolHandler{

	@Override
	public byte getPacketType() {
		return (byte) 86;
	}

	@Override
	public boolean handlePacket(byte[] data, int length) {
		
		
		if (data[0] == getPacketType()) {
			
			Logger.info("Protocol_GetIconStack parse start.");
			
			try{
				ByteBuffer dBuffer = ByteBuffer.wrap(data, 0, length);
	            dBuffer.order(ByteOrder.LITTLE_ENDIAN);

	            // Reply header: type(1), umid(4), icon type(1), count(4), followed by count
	            // little-endian ints.
	            byte pid = dBuffer.get();//包ID
	            int umid = dBuffer.getInt();
	            byte type = dBuffer.get();
	            int count = dBuffer.getInt();
	            Logger.debug("pid="+pid+",umid="+umid+",type="+type+",count="+count);

	            // A umid of 0 or less stops the parse before any row is written; this method also
	            // returns false in this case.
	            if(umid<=0){
	            	Logger.error("GetIconStack", "Protocol_GetIconStack get a error umid:"+umid+",ignore this protocol!");
	            	return false;
	            }
	            // If count is larger than the ids actually present, getInt throws partway through;
	            // rows already saved stay, and the outer catch ends the loop.
	            for(int i=0;i<count;i++){
	            	int iconid = dBuffer.getInt();
	            	Logger.info("Protocol_GetIconStack get icon id="+iconid);
	            	//update iconid
	            	List<IconBean> iList = MyApp.database.findAllByWhere(IconBean.class, "umid=="+iconid);
	            	// A fresh bean is built each time, so an update overwrites every field with
	            	// canUpdate=true, the packet's type and the current time.
	            	IconBean iconBean = new IconBean();
					iconBean.setUmid(iconid);
					iconBean.setCanUpdate(true);
					iconBean.setType(type);
					iconBean.setUpdateTime(System.currentTimeMillis());
					if(iList.size()>0){
						IconBean ib = iList.get(0);
						iconBean.setId(ib.getId());
						MyApp.database.update(iconBean);
					}else{
						MyApp.database.save(iconBean);
					}
					// Caught per icon, so a loader failure for one id does not skip the remaining
					// ids.
					try{
						MyApp.instance.iconLoader.putIconBean(iconid, iconBean);
					}catch(Exception e){
						e.printStackTrace();
					}
	            }
			}catch(Exception e){
				Logger.info("Protocol_GetIconStack parse get exception.");
				e.printStackTrace();
			}
			Logger.info("Protocol_GetIconStack parse end.");
		}
		
		// Returns false even after a successful parse, so this handler never reports a packet as
		// handled.
		return false;
	}
	
	/**
	 * 获取 头像集合
	 */
	public void requestIconStack(){
		try{
			int myUMID = UMerCache.getInstance().getSelf().getUmid();
			Logger.info("getIconStack start.");
			// 1 type + 4 own umid + 1 zero byte = 6 bytes; the flip sets limit to 6, and that
			// limit is the length sent.
			ByteBuffer raBuffer = ByteBuffer.allocate(6);
			raBuffer.order(ByteOrder.LITTLE_ENDIAN);
			raBuffer.put(getPacketType());
			raBuffer.putInt(myUMID);
			raBuffer.put((byte) 0);
			((Buffer) raBuffer).flip();
			Logger.info("getIconStack sending.");
			NetCore.getInstance().getTcpClient().send(raBuffer.array(), 0, raBuffer.limit(), 2);
        }catch(Exception e){
        	Logger.info("getIconStack get exception.");
        	e.printStackTrace();
        }
        Logger.info("getIconStack end.");
	}
}
