/*
 * Tracks whether the mobile or Wi-Fi network is connected and reacts when that changes. onReceive
 * reads both network infos and derives a connected flag and a type: 1 for mobile, or 2 for Wi-Fi,
 * which wins when both are up. It acts only when the flag or type differs from the static
 * connected and lastType. On connect it asks NetCore to start reconnecting and starts a NAT check
 * with itself as listener; on disconnect it sets the service network status to 2, stops the
 * heartbeat and stops reconnecting. refreshConnected updates the same static state without acting
 * on it.
 */
package cn.beldano.um3.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.net.NatChecker;
import cn.beldano.um3.net.NatChecker.NatType;
import cn.beldano.um3.net.NatCheckListener;
import cn.beldano.um3.service.UMService;
import cn.beldano.um3.toolKits.Logger;

/**
 * 用于接收并处理网络改变广播
 *
 */
public class NetStatusBroadcast extends BroadcastReceiver implements NatCheckListener{
	
	/**实例引用*/
	private static NetStatusBroadcast instance;
	
	/**上次连接类型*/
	private static int lastType=0;
	
	/**
	 * Creates an instance lazily; onReceive replaces it with the receiver the system delivered to,
	 * so later calls return that one.
	 */
	public static NetStatusBroadcast getInstance(){
		if(instance == null){
			instance = new NetStatusBroadcast();
		}
		return instance;
	}
	
	/**当前连接改变状态，默认有网络连接*/
	public static boolean connected=true;
	
	/**刷新当前连接状态
	 * @return 当前连接改变状态*/
	public boolean refreshConnected(){
		// Unlike onReceive, this leaves lastType unchanged when neither network is connected.
		ConnectivityManager manager = (ConnectivityManager) MyApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetStatusBroadcast.connected = false;
		if(gprs != null){
			if(gprs.getState() == NetworkInfo.State.CONNECTED){
				NetStatusBroadcast.connected = true;
				lastType=1;
			}
		}
		if(wifi!=null){
			if(wifi.getState() == NetworkInfo.State.CONNECTED){
				NetStatusBroadcast.connected = true;
				lastType=2;
			}
		}
		return NetStatusBroadcast.connected;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			NetStatusBroadcast.instance = this;
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(manager==null){
				Logger.error("netstatus","getSystemService:null");
				return;
			}
			NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// -1 means no connection. It is compared below as 0 and then stored as 0.
			int type=-1;
			boolean lConn=false;
			if(gprs != null){
				if(gprs.getState() == NetworkInfo.State.CONNECTED){
					lConn=true;
					type=1;
				}
			}
			if(wifi!=null){
				if(wifi.getState() == NetworkInfo.State.CONNECTED){
					lConn=true;
					type=2;
				}
			}
			// Example: with mobile up, type is 1; when Wi-Fi also comes up, type becomes 2, which
			// differs from lastType 1, so a reconnect and NAT check start even though connected
			// stays true.
			if(NetStatusBroadcast.connected!=lConn||NetStatusBroadcast.lastType!=Math.max(type,0)){
				NetStatusBroadcast.connected = lConn;
				NetStatusBroadcast.lastType=type;
				if(lastType<0){
					lastType=0;
				} 
				if(lConn){
					Logger.info("netstatus","network is connected");
					NetCore.getInstance().startReconnect();
					NatChecker lChecker=new NatChecker(this);
					lChecker.detectAsync();
				}else{
					Logger.info("netstatus","network is disconnected");
					if(UMService.instance != null)UMService.instance.setNetworkStatus(2);
					if(UMService.instance != null)UMService.instance.stopHeartbeat();
					NetCore.getInstance().stopReconnect();
				}
			}
			// Written on every receive, including when nothing changed.
			MyApp.instance.networkConnected=lConn;
			
		}catch(Exception ex){
			Logger.error("netstatus","catch exception:"+ex.toString());
			ex.printStackTrace();
		}
	}

	@Override
	public void onResult(NatChecker.NatType type, Exception exception) {
		
	}
	
}
