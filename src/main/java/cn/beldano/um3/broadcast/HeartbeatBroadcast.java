package cn.beldano.um3.broadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.service.UMService;
import cn.beldano.um3.toolKits.Logger;

import java.util.List;

/**用于接收心跳超时广播*/
public class HeartbeatBroadcast extends BroadcastReceiver{
	/**超时计数*/
	public static int errorCount=1;
	/**基础间隔*/
	public static int baseInterval=15;
	/**间隔递增步长*/
	public static int intervalStep=6;
	/**间隔累加*/
	public static int intervalOffset=0;
	/**最大间隔*/
	public final int maxInterval=60;
	
	
	/**
	 * Only the first 30 running services are checked, so a UMService beyond them counts as not
	 * running.
	 */
	private boolean isServiceRunning(){
		boolean lRunning=false;
		ActivityManager lActivityManager = (ActivityManager) MyApp.instance
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> lService = lActivityManager
				.getRunningServices(30);
		for (int i = 0; i < lService.size(); i++) {
			if (UMService.class.getName().equals(lService.get(i).service.getClassName())) {
				lRunning = true;
				break;
			}
		}
		return lRunning;
	}
	
	/**任务调度*/
	public void scheduleHeartbeat(int timeout){

		if(!this.isServiceRunning()){
			Intent lIntentService=new Intent(MyApp.instance,UMService.class);
			MyApp.instance.startService(lIntentService);
		}
		// A non-positive timeout falls back to baseInterval, which is 15.
		if(timeout<=0){
			timeout=HeartbeatBroadcast.baseInterval;
		}
		// Exceptions from both calls are swallowed, including a null UMService.instance right
		// after startService.
		try{
			UMService.instance.stopHeartbeat();
		}catch(Exception ex){}
		try{
			UMService.instance.startDelayedHeartbeat(timeout);
		}catch(Exception ex){}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		//不在线时先加载设置，仍不在线则不处理
		if(UMerCache.getInstance().getSelf().getStatus() == 0){
			MyApp.instance.loadSettings(MyApp.instance);
		}
		if (UMerCache.getInstance().getSelf().getStatus() == 0) {
			return;
		}
		String lAddress=NetCore.getInstance().getUdpClient().remoteHost;
		Logger.info("HeartbeatBroadcast", "HeartbeatBroadcast onreceive errorTime:"+errorCount+" address:"+lAddress);
		if(errorCount<3){
			errorCount++;
			// This branch is reached only when errorCount was 0 before this receive. It grows the
			// offset by 6: offset 0 gives an interval of 15+6=21. The cap is tested with the step
			// included, so offset 42 is clamped to 45, giving 60.
			if(errorCount==1){
				if(HeartbeatBroadcast.baseInterval+HeartbeatBroadcast.intervalOffset+intervalStep>maxInterval){
					HeartbeatBroadcast.intervalOffset=maxInterval-HeartbeatBroadcast.baseInterval;
				}else{
					HeartbeatBroadcast.intervalOffset=HeartbeatBroadcast.intervalOffset+intervalStep;
				}
				this.scheduleHeartbeat(HeartbeatBroadcast.baseInterval+intervalOffset);
			}else{
				// Later misses halve the offset: 45 becomes 22, giving an interval of 37.
				HeartbeatBroadcast.intervalOffset=HeartbeatBroadcast.intervalOffset>>1;
				this.scheduleHeartbeat(HeartbeatBroadcast.baseInterval+intervalOffset);
			}
			// Sent once this beat is counted, so an answer that comes at once clears the count.
			(new HeartbeatThread(this)).start();
		}else{//3次无响应，重启连接
			// After three misses the heartbeat stops and a reconnect starts. errorCount is not
			// reset here.
			if(UMService.instance != null)UMService.instance.stopHeartbeat();
			NetCore.getInstance().startReconnect();
		}
	}
}
