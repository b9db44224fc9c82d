/*
 * Sends the 0x57 tax login request and parses its reply into an EnterpriseInfoBean plus a token
 * URL, which are handed to every registered TaxLoginCallback. sendTaxLogin writes a little-endian
 * packet with a 10-byte header, followed by the login type, the account type and the
 * length-prefixed user name and password. handlePacket reads the reply header. On a zero result it
 * decodes the enterprise fields in a fixed order, and on any other result it tells each listener
 * the login failed.
 */
package cn.beldano.um3.protocol.tax;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.enterprise.EnterpriseInfoBean;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;

public class TaxLoginProtocol implements ProtocolHandler {

	/**
	 * Each callback here is called once per reply, in no set order.
	 */
	public HashMap<String, TaxLoginCallback> listeners = new HashMap<String, TaxLoginCallback>();
	public static byte taxLoginType = 0x12;
	@Override
	public byte getPacketType() {
		//协议ID
		return (byte) 0x57;
	}
	/**
	 * 税务登录接口
	 */
	public void sendTaxLogin(int loginType,int dstid,int logintype,String username,String password,String info){
		byte[] buffuser = username.getBytes();
		byte[] buffpwd = password.getBytes();

		// Content is login type 4 + account type 1 + user length 1 = 6, then the user bytes,
		// password length 1, the password bytes and 4 reserved bytes. The header is type 1 + dstid
		// 4 + command 1 + content size 4 = 10. For user "ab" and password "xyz" that gives
		// 6+2+1+3+4 = 16 and a 26-byte packet.
		int contentSize = 6 + buffuser.length+1+buffpwd.length
				+4;//最后的4个字节扩展尺寸
		int packagesize = 10 + contentSize;
		Logger.info("protocol", "Protocol_Tax_Login TaxLogin accountType:"+logintype+" username:"+username+" password:***"+" length:"+packagesize);

		ByteBuffer b = ByteBuffer.allocate(packagesize);
		b.order(ByteOrder.LITTLE_ENDIAN);

		b.put(getPacketType());
		b.putInt(dstid);
		// The command byte is the literal 12.
		b.put((byte) 12);
		b.putInt(contentSize);
		
		b.putInt(loginType);
		b.put((byte) logintype);
		
		// Lengths go out as single bytes, so only their low 8 bits are sent.
		b.put((byte) buffuser.length);
		b.put(buffuser);
		
		b.put((byte) buffpwd.length);
		b.put(buffpwd);
		
		//4个字节扩展
		b.putInt(0);
		b.flip();
		Logger.info("protocol", "TaxLogin 税务登录");

		NetCore.getInstance().getTcpClient().send(b.array(), 0, b.limit(),2);
	}
	
	@Override
	public boolean handlePacket(byte[]  buffer, int startPos) {
		// The first byte is not checked, so any packet routed to this handler is parsed as a login
		// reply.
		try{
			//数据解析
			ByteBuffer b = ByteBuffer.wrap(buffer, 0, startPos);
			b.order(ByteOrder.LITTLE_ENDIAN);
			b.get();	//0x57
			b.getInt();
			// cmd is what listeners receive as result; the login outcome goes in banshu instead.
			byte cmd = b.get();
			byte result = b.get();
			Logger.info("protocol", " result:"+result);    	
			if(result==0){
				byte userType = b.get();
				Logger.info("protocol", "Protocol_Tax_Login parse usertype:"+userType);    	

				int org_id = b.getInt();
				int version = b.getInt();
				byte namebuffsize = b.get();
				byte[] namebuff = null;
				// Each variable field is read only when its size is positive; a zero or negative
				// size leaves it null and consumes nothing.
				if(namebuffsize > 0){
					namebuff = new byte[namebuffsize];
					b.get(namebuff);
				}
				byte shortnamebuffsize = b.get();
				byte[] shortnamebuff  = null;
				if(shortnamebuffsize > 0){
					shortnamebuff = new byte[shortnamebuffsize];
					b.get(shortnamebuff);
				}
				byte is_diy_server = b.get();
				byte addrbuffsize = b.get();
				byte[] addrbuff  = null;
				if(addrbuffsize > 0){
					addrbuff = new byte[addrbuffsize];
					b.get(addrbuff);
				}
				int port = b.getInt();
				// The token URL size is a 2-byte short, unlike the one-byte sizes above.
				short purlbuffsize = b.getShort();
				byte[] purlbuff  = null;
				if(purlbuffsize > 0){
					purlbuff = new byte[purlbuffsize];
					b.get(purlbuff);
				}
				int exbuffsize = b.getInt();
				byte[] exbuff  = null;
				if(exbuffsize > 0){
					// An extension size beyond the remaining bytes fails before the array is
					// allocated.
					if(exbuffsize > b.remaining()){
						throw new BufferUnderflowException();
					}
					exbuff = new byte[exbuffsize];
					b.get(exbuff);
				}
				StringBuffer sb = new StringBuffer();
				sb.append(userType+",").append(org_id+",").append(version+",").append(namebuffsize+",").append(namebuff).append(","+shortnamebuffsize+",").append(shortnamebuff).append(is_diy_server+",").append(addrbuffsize+",").append(addrbuff).append(","+port).append(",urlSize:"+purlbuffsize).append(",exSize:"+exbuffsize);
				Logger.info("protocol", "parse Protocol_Tax_Login"+sb.toString());
				
				EnterpriseInfoBean enterpriseInfoBean = new EnterpriseInfoBean();
				enterpriseInfoBean.setOrgId(org_id);
				enterpriseInfoBean.setUserType(userType);
				enterpriseInfoBean.setVersion(version);
				// A missing name, short name, address or remark becomes an empty string, but a
				// missing token URL stays null.
				if(namebuffsize > 0){
					enterpriseInfoBean.setName(new String(namebuff));
				}else{enterpriseInfoBean.setName("");}
				if(shortnamebuffsize > 0){
					enterpriseInfoBean.setShortname(new String(shortnamebuff));
				}else{ enterpriseInfoBean.setShortname("");}
				// Only the value 1 marks a custom server; any other byte gives false.
				enterpriseInfoBean.setDiyServer(is_diy_server==1?true:false);
				if(addrbuffsize > 0){
					enterpriseInfoBean.setServerIp(new String(addrbuff));
				}else{enterpriseInfoBean.setServerIp("");}
				// The port is stored as its decimal text.
				enterpriseInfoBean.setServerPort(""+port);
				String tokenUrl = null;
				if(purlbuffsize > 0){
					tokenUrl = new String(purlbuff);
					Logger.info("protocol", "tokenurl:"+tokenUrl);
				}
				if(exbuffsize > 0){
					enterpriseInfoBean.setRemark(new String(exbuff));
				}else{enterpriseInfoBean.setRemark("");}
				
				Logger.info("protocol", "parse Protocol_Tax_Login EnterpriseInfoBean name:"
						+enterpriseInfoBean.getName()+" short_name:"+enterpriseInfoBean.getShortname());
				
				Iterator<String> keys = listeners.keySet().iterator();
				while(keys.hasNext()){
					String key = keys.next();
					(listeners.get(key)).onTaxLogin(cmd, 0,enterpriseInfoBean,tokenUrl);
				}
				// Success returns true after notifying; failure returns false after notifying with
				// banshu 1 and a null bean and URL.
				return true;
			}else{
				//传递登录失败结果
				Iterator<String> keys = listeners.keySet().iterator();
				while(keys.hasNext()){
					String key = keys.next();
					(listeners.get(key)).onTaxLogin(cmd, 1,null,null);
				}
				return false;
			}
		}catch(Exception e){
			// Parse errors are printed and fall through to return true, with no listener told.
			e.printStackTrace();
		}
		return true;
	}
}
