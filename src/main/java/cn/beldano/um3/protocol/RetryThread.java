/*
 * Stops audio, then sends control code 5 to the id given to startRetry up to 15 times, 200 ms
 * apart, about 3 seconds in all.
 */
package cn.beldano.um3.protocol;

class RetryThread extends Thread{
	final Protocol_audio audio;
	private int retryCount = 0;
	public int value = 0;
	public boolean running = true;
	
	RetryThread(Protocol_audio audio) {
		this.audio = audio;
	}
	
	public void startRetry(int value){
		this.value = value;
		super.start();
	}
	
	@Override
	public void run() {
		audio.stopAudio();
		// 最多发送15次控制码5，间隔200毫秒
		while(retryCount < 15 && running){
			audio.sendControl(value, (byte) 5,audio.sessionId);
			try {
				sleep(200);
				retryCount ++;
			} catch (InterruptedException e) {
				// An interrupted sleep skips the increment, so that attempt is not counted.
				e.printStackTrace();
			}
		}
	}
}
