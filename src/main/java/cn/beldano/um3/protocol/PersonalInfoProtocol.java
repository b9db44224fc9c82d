/*
 * Requests a user's profile text or avatar and dispatches the reply. requestInfo fills in the self
 * UMer's status and calls sendInfoRequest, which sends a type-0x51 frame over TCP. handlePacket
 * reads the type, the echoed target id, the data type and the result. On success it reads gender
 * and size, then either parses profile fields for onInfo or decodes a bitmap for onAvatar. A
 * non-zero result reaches the matching callback with null data.
 */
package cn.beldano.um3.protocol;

import android.graphics.Bitmap;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.BitmapUtil;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

public class PersonalInfoProtocol implements ProtocolHandler {

	@Override
	public byte getPacketType() {
		return 0x51;
	}

	/**
	 * 请求
	 */
	public void requestInfo(int type, int targetID) {

		UMerCache cache = UMerCache.getInstance();
		UMer umer = cache.getSelf();
		int status = umer.getStatus();
		sendInfoRequest(status, type, targetID);
	}

	/**
	 * 发送请求
	 * @param status
	 * @param type
	 * @param targetID
	 */
	public void sendInfoRequest(int status, int type, int targetID) {
		Logger.verbose( "getPersonalInfor infor type:" + type);
		
		// 10 bytes: type 1, status 4, data type 1, target id 4.
		ByteBuffer buffer = ByteBuffer.allocate(10);
		// pack
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.put(getPacketType());
		buffer.putInt(status);
		buffer.put((byte) type);// 0.个人信息; 1.头像
		buffer.putInt(targetID);

		Logger.verbose("getting Personal Infor...");

		NetCore.getInstance().getTcpClient().send(buffer.array(), 0, 10, 3);

		Logger.verbose( "protocol", "protocol getpersonalInfor send");

	}

	@Override
	public boolean handlePacket(byte[] source, int length) {

		boolean isHandled = false;

		if (source[0] == getPacketType()) {
			isHandled = true;
			// There is no try block around this parsing, so a truncated frame throws out of
			// handlePacket to its caller.
			ByteBuffer buffer = ByteBuffer.wrap(source, 0, length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			
			byte type = buffer.get();
			int val = buffer.getInt();
			//数据类型 0.个人信息  1.头像
			byte data_type = buffer.get();
			//结果 0.成功;
			byte result = buffer.get();
			
			Logger.info("protocol",
					"个人信息 协议信息:\n type:" + type + "==result:" + result);
			if (result == 0) {
			
				// 性别
				int gender = buffer.getInt();
				// 数据大小
				int size = buffer.getInt();
				
				if (data_type == 0) {
					Logger.info( "个人信息");
					// 字符串信息
					byte[] xStr = new byte[size];
					buffer.get(xStr);

					String[] strs;
					PersonalInfor infor = null;
					try {
						// Fields are split on ':' and a '^#' inside a field is turned back into
						// ':'. For example, text 'a^#b:c:d' gives name 'a:b', industry 'c',
						// position 'd', and all later fields empty.
						strs = TextCodec.decode(xStr).split(":");
						int qty = strs.length;
						infor = new PersonalInfor();
						// Fifteen slots start as empty strings, so fields missing from a short
						// reply become empty. More than 15 fields overflow into the catch, and
						// listeners then get an infor with no fields set.
						String[] mStr = new String[15];
						Arrays.fill(mStr, "");
						for (int i = 0; i < qty; i++) {
							// 处理分隔符:
							mStr[i] = strs[i].replace("^#", ":");
						}
						infor.setGender(gender);
						if (mStr != null && strs.length > 0) {
							infor.setName(mStr[0]);
							infor.setIndustry(mStr[1]);
							infor.setPosition(mStr[2]);

							infor.setCompany(mStr[3]);
							infor.setDepartment(mStr[4]);
							
							infor.setMobile(mStr[5]);

							infor.setTelephone(mStr[6]);
							infor.setEmail(mStr[7]);

							infor.setWebsite(mStr[8]);
							// Slot 9 is skipped here and read as visibility below; slot 14 is
							// never used.
							infor.setFax(mStr[10]);
							
							infor.setAddress(mStr[11]);
							infor.setZipCode(mStr[12]);
							infor.setWeChat(mStr[13]);
							
							if(mStr[9] != null )
							{
								// Visibility is set only when slot 9 is numeric, so an empty or
								// non-numeric value leaves it unset.
								if( StringUtils.isNumeric(mStr[9]))
									infor.setVisibility(Integer.parseInt(mStr[9]));
							}
								
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					Set<String> keys = listeners.keySet();
					for (String key : keys) {
						PersonalInfoListener listener = listeners.get(key);
						listener.onInfo(val, result, infor);
					}

				} else if (data_type == 1) {
					Logger.info("---------------------头像信息,size:" + size);
					// A size of zero or less counts as an avatar reset: listeners get result 0 and
					// a null bitmap.
					if(size>0){
						
						byte[] tmpbyte = new byte[size];
						buffer.get(tmpbyte);
						Bitmap bmp;
						bmp =	BitmapUtil.toBitmap(tmpbyte);
						Set<String> keys = listeners.keySet();
						for (String key : keys) {
							PersonalInfoListener listener = listeners.get(key);
							listener.onAvatar(val, result, bmp);
						}
					}else{
						//头像重置
						Set<String> keys = listeners.keySet();
						for (String key : keys) {
							PersonalInfoListener listener = listeners.get(key);
							listener.onAvatar(val, 0,(Bitmap) null);
						}
					}
				}
			

			} else {
				Logger.error("个人信息协议，失败！");
				Set<String> keys = listeners.keySet();
				for (String key : keys) {
					// On failure the data type picks the callback: 0 goes to onInfo, and any other
					// value goes to onAvatar.
					if (data_type == 0)
						listeners.get(key).onInfo(val, result, null);
					else
						listeners.get(key).onAvatar(val, result, null);
				}
			}

		}

		return isHandled;
	}

	public HashMap<String, PersonalInfoListener> listeners = new HashMap<String, PersonalInfoListener>();

}
