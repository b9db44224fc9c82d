/*
 * Sends location-based shake requests as little-endian packets of type 84 and decodes the list of
 * nearby users the server returns. sendShakeRequest reports the user's coordinates with a mode
 * byte, and clearLocation sends the same header with mode 2 and no coordinates. handlePacket turns
 * each user record into a ShakeBean, flags that user's stored IconBean as updatable, and hands the
 * whole list to every ShakeListener in shakeListeners. The current user's umid always comes from
 * UMerCache.
 */
package cn.beldano.um3.protocol.circle;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.IconBean;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.circle.ShakeBean;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @功能： 发送摇一摇的请求协议处理
 * 
 */
public class ShakeProtocol implements ProtocolHandler {
	/**
	 * 摇一摇的监听者列表
	 */
	public HashMap<String, ShakeListener> shakeListeners = new HashMap<String, ShakeListener>();

	@Override
	public byte getPacketType() {
		return 84;
	}

	/**
	 * 发送摇一摇操作，向服务器传递当前的位置信息<br/>
	 * 
	 * @param latitude
	 *            纬度
	 * @param longitude
	 *            经度
	 * @param altitude
	 *            海拔
	 * @param mode
	 *            获取同一地点用户列表，否则获取所有坐标用户列表
	 */
	public void sendShakeRequest(double latitude, double longitude,
			double altitude, int mode) {
		// 当前用户的um号
		int id = UMerCache.getInstance().getSelf().getUmid();
		try {
			// 30 bytes: type (1), umid (4), mode (1) and three 8-byte doubles for latitude,
			// longitude and altitude, in that order.
			ByteBuffer buffer = ByteBuffer.allocate(1 + 4 + 1 + 24);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			buffer.put(getPacketType()); // 摇一摇类型
			buffer.putInt(id);
			buffer.put((byte) mode);
			buffer.putDouble(latitude);
			buffer.putDouble(longitude);
			buffer.putDouble(altitude);
			buffer.flip();
			NetCore.getInstance().getTcpClient()
					.send(buffer.array(), 0, buffer.limit(), 2);
			Logger.verbose("Protocol_Shake ShareRequestSubmit begin ehMap.size():"
					+ shakeListeners.size());
		} catch (Exception e) {
			Logger.error("Protocol_Shake have a err!");
			e.printStackTrace();
		}
	}

	@Override
	public boolean handlePacket(byte[] packet, int length) {
		if (packet[0] == getPacketType()) {
			Logger.info("Shake Reponse start. parse begin");
			try {
				List<ShakeBean> shakeBeans = new ArrayList<ShakeBean>();
				// 解析数据
				ByteBuffer buffer = ByteBuffer.wrap(packet, 0, length);
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				buffer.get(); // 跳过协议类型
				buffer.getInt(); // 跳过um号
				buffer.get(); // 跳过获取地址的类型byte
				// The user count is one signed byte. A value read as negative makes the loop run
				// zero times, and listeners then get an empty list.
				byte userSum = buffer.get();
				// Each record is umid (4), name length (4), UTF-8 name bytes, gender (4) and last
				// shake time (4). With a 6-byte name, one record takes 22 bytes.
				for (int i = 0; i < userSum; i++) {
					int umid = buffer.getInt();
					int nameLength = buffer.getInt();
					// A negative or oversized length is rejected before the array is allocated.
					// The exception lands in the catch below, so listeners are not called for that
					// packet.
					if (nameLength < 0 || nameLength > buffer.remaining()) {
						throw new BufferUnderflowException();
					}
					byte[] nameData = new byte[nameLength];
					buffer.get(nameData);
					String nickname = new String(nameData, "utf-8");
					int gender = buffer.getInt();
					int lastedShakePartakeDate = buffer.getInt();
					shakeBeans.add(new ShakeBean(umid, nickname, gender,
							lastedShakePartakeDate));
					// 把找到的用户头像设置允许更新
					IconBean iconBean = MyApp.database.findById(umid,
							IconBean.class);
					// Only users already in the local database get their icon flagged for update;
					// unknown ids are skipped.
					if (iconBean != null) {
						iconBean.setCanUpdate(true);
						MyApp.database.save(iconBean);
					}
				}
				// 调用回调方法
				if (shakeListeners.size() > 0) {
					for (Map.Entry<String, ShakeListener> entry : shakeListeners
							.entrySet()) {
						entry.getValue().onShakeResult(shakeBeans);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Logger.info("Shake Reponse parse end.");
		}
		// Returns false for every packet, including type-84 replies that were parsed and
		// dispatched.
		return false;
	}

	/**
	 * 清除曾经发送过给服务器的摇一摇地址信息
	 */
	public void clearLocation() {
		int umid = UMerCache.getInstance().getSelf().getUmid();
		try {
			// Six bytes: type, umid and mode 2, with no coordinates following.
			ByteBuffer buffer = ByteBuffer.allocate(1 + 4 + 1);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(getPacketType());
			buffer.putInt(umid);
			buffer.put((byte) 2);
			buffer.flip();
			NetCore.getInstance().getTcpClient()
					.send(buffer.array(), 0, buffer.limit(), 2);
			Logger.verbose("Protocol_Shake clear location info");
		} catch (Exception e) {
			Logger.error("Protocol_Shake clear location  have a err!");
			e.printStackTrace();
		}
	}

}
