/*
 * Posts message 0 to the shake screen's handler about once a second while its running flag stays
 * true. Clearing the flag ends the loop after the current sleep.
 */
package cn.beldano.um3.ui.circle;

import android.os.Message;

class ShakePollingTask implements Runnable {
	final Circle_Shake owner;
	ShakePollingTask(Circle_Shake shakeActivity) {
		owner = shakeActivity;
	}
	public void run() {
		while (owner.running) {
			try{
				Message msg = owner.handler.obtainMessage();
				msg.what = 0;
				msg.sendToTarget();
				Thread.sleep(1000);
			}catch (InterruptedException y) {y.printStackTrace();}
		}
	}
}
