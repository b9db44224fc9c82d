/*
 * Sends one heartbeat through the app's heartbeat protocol on its own thread; owner is only
 * stored.
 */
package cn.beldano.um3.broadcast;

import cn.beldano.um3.data.MyApp;

class HeartbeatThread extends Thread{
	
	final HeartbeatBroadcast owner;
	
	HeartbeatThread(HeartbeatBroadcast owner){
		super();
		this.owner=owner;
	}
	
	public void run() {
		MyApp.instance.heartbeatProtocol.sendHeartbeat();
	};
	
}
