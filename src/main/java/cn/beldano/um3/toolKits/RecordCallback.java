/*
 * Notified with the file path when playback of a recording starts and when it stops.
 */
package cn.beldano.um3.toolKits;

public interface RecordCallback {
	public void onPlayStarted(String playingPath);//放音开始
	public void onPlayStopped(String playingPath);//放音停止
}
