/*
 * Sends control code 1 every 100 ms while the audio call is connecting, not yet connected, has a
 * non-zero remote umid and running is set. While looping it stays registered as a status listener;
 * on exit it unregisters and clears audio.sendThread.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.data.MyApp;

class ResendPrayThread extends Thread implements StatusListener{
	final Protocol_audio audio;
	
	public boolean running = true;
	
	
	ResendPrayThread(Protocol_audio audio) {
		this.audio = audio;
	}

	@Override
	public void run() {

		// running is reset here, so clearing it before start has no effect; clearing it after
		// start stops the loop within about 100 ms.
		running = true;
		
		// 连接中且尚未接通时，每100毫秒重发一次控制码1
		while(audio.status == Defines.AudioStatu.Audio_Connecting && !audio.isConnected
				&& audio.remoteUmid!=0 && running){
			// Put again on each pass under the same key, so the entry is simply replaced by
			// itself.
			MyApp.instance.statusProtocol.listeners.put("ResendPray", this);
			try {
				audio.sendControl(audio.remoteUmid, (byte) 1,audio.sessionId);
				sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		running = false;
		
		MyApp.instance.statusProtocol.listeners.remove("ResendPray");
		
		audio.sendThread = null;
		Log.v("protocal audio", "ResendPray end==============");
	}

	@Override
	public void onStatus(int umid, byte state, byte code,int sessionId) {
		
	}
	
}
