/*
 * Playback callback that keeps the adapter's playedStates map up to date and asks its refresh
 * handler to redraw. A start clears the map and marks only the started path true, so at most one
 * path is marked playing; a stop marks that path false. A start posts message 0 and a stop posts
 * message 2.
 */
package cn.beldano.umlx.ui.adapter;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.RecordCallback;

/**
 * 播放状态监听
 */
class PlayStateListener implements RecordCallback {
	final MessageAdapter adapter;

	PlayStateListener(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPlayStopped(String filepath) {
		Logger.info("messageadapter","onStop(String filepath :" + filepath);
		// 由正在播放变为停止播放的消息列表
		adapter.playedStates.put(filepath, false);

		// 通知重绘
		adapter.refreshHandler.obtainMessage(2)
				.sendToTarget();

	}

	@Override
	public void onPlayStarted(String filepath) {

		Logger.info("messageadapter","onPlay filepath :" + filepath);

		// 只保留当前正在播放的消息
		adapter.playedStates.clear();
		adapter.playedStates.put(filepath, true);

		// 通知重绘
		adapter.refreshHandler.obtainMessage(0)
				.sendToTarget();

	}

}
