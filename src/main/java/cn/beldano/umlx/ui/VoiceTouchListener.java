/*
 * Controls the hold-to-talk voice button. Recording is refused unless app.loginState is 2, the
 * number is activated and the SD card is available; a refusal shows a notice once and queues a
 * delayed handler message. When recording is allowed, ACTION_DOWN starts it and ACTION_UP stops
 * it, but only if pressToTalk is set and the volume key is not held. Sliding far above the button
 * marks the recording as cancelled. Every path returns false, so the event is never consumed.
 */
package cn.beldano.umlx.ui;

import android.view.MotionEvent;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

class VoiceTouchListener implements View.OnTouchListener {
	
	final LXMultiMessageDetail detail;
	
	VoiceTouchListener(final LXMultiMessageDetail detail) {
		this.detail = detail;
	}

	@Override
	public boolean onTouch(View voiceV, MotionEvent voiceE) {

		Logger.printToStdout("event.getAction():" + voiceE.getAction());

		// Only loginState 2 lets recording go ahead.
		if (detail.app.loginState != 2) {
			if (!detail.noNetWarned) {
				UiUtils.showShortToast(detail.context, detail.getString(R.string.no_net_contect));
				// Message 10 is queued 3000 ms later, and noNetWarned keeps the toast from
				// repeating on every touch event while it stays true.
				detail.handler.sendEmptyMessageDelayed(
						10, 3000L);
				detail.noNetWarned = true;

			}
			return false;
		} else if (!detail.app.isActivated) {
			if (!detail.noVerifyWarned) {
				UiUtils.showShortToast(detail.context, "当前号码未验证，不能进行此项操作");
				detail.handler.sendEmptyMessageDelayed(
						8, 3000L);
				detail.noVerifyWarned = true;
			}
			return false;
		} else if (!NetworkUtil.isSdCardAvailable()) {
			// This branch reuses noVerifyWarned and message 8, so an earlier activation warning
			// also hides this SD-card notice.
			if (!detail.noVerifyWarned) {

				UiUtils.showShortToast(detail.context, "SD卡不存在或者不可用，不能语音留言");
				detail.handler.sendEmptyMessageDelayed(
						8, 3000L);
				detail.noVerifyWarned = true;
			}
			return false;
		} else {
			// getAction() returns a single value, so at most one of the three action checks runs
			// per event.
			if (voiceE.getAction() == MotionEvent.ACTION_DOWN) {
				Logger.printToStdout("event.getAction() == MotionEvent.ACTION_DOWN"
						+" isbeginrecord:"+detail.recordingVoice);
				detail.startVoiceRecord(true);
			}

			if (voiceE.getAction() == MotionEvent.ACTION_UP) {
				Logger.printToStdout("event.getAction() == MotionEvent.ACTION_DOWN"
						+" isbutton_voice_message_pressed:" + detail.pressToTalk+" volumn_up_pressed:"+detail.volumeKeyHeld);
				if (detail.pressToTalk) {
					// While the volume key is held, lifting the finger does not stop recording.
					if (!detail.volumeKeyHeld) {
						detail.stopVoiceRecord(true);
					}
				}
			}
			if (voiceE.getAction() == MotionEvent.ACTION_MOVE) {
				// sliding the finger up out of the button cancels sending
				float y = voiceE.getY(0);
				// getY is relative to the view's top, so below -60 means more than 60 px above the
				// button; recordCancelled is never cleared in this listener.
				if (y < -60 && !detail.volumeKeyHeld) {
					detail.recordCancelled=true;
					detail.recordTextView.setBackgroundResource(R.drawable.bg_popupwindow_cancelsend);
					detail.recordTextView.setText("松开手指,取消发送");
				}
			}
		}
		return false;
	}

}
