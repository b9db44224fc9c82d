/*
 * Click handler for a voice row in the message list. The adapter, the message and its list
 * position are fixed when the row is bound, and each click hands them on.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

import java.io.File;

/**
 * Same behaviour as PlayAudioListener: plays or stops the file at detail.info, or shows a toast
 * when it is absent.
 */
class VoicePlayListener implements View.OnClickListener
{
	private final MessageDetail detail;
	private final int position;
	private final boolean autoPlay;
	final MessageAdapter adapter;
	
	VoicePlayListener(MessageAdapter adapter, MessageDetail detail, int position, boolean autoPlay)
	{
		this.adapter = adapter;
		this.detail = detail;
		this.position = position;
		this.autoPlay = autoPlay;
	}
	
	@Override
	public void onClick(View v) {
		String savepath = detail.getInfo();
		Logger.printToStdout("detail.getLocalPath():"+savepath);
		File file = new File(detail.getInfo());
		// The file is checked on every click, so a file deleted after the row was bound gives the
		// toast instead of a playback attempt.
		if (!file.exists()) {
			UiUtils.showShortToast(adapter.context, "文件不存在");
		} else {
			adapter.playAudioOrStop(savepath, position, autoPlay);
		}
	}

}
