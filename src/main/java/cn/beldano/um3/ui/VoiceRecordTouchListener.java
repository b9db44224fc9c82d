/*
 * Implements hold-to-record voice messages on MessageDetailActivity's button, keeping all state in
 * that activity. Each touch first passes three gates: loginState 2, an activated number and an
 * available SD card. A press starts a take on a worker thread, and moving above the button marks
 * it cancelled. Release stops recording and, unless the take was cancelled or under a second,
 * saves it to two databases and passes it to sendPictureAsync. onTouch always returns false.
 */
package cn.beldano.um3.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MessageDB;
import cn.beldano.um3.toolKits.FileMd5Util;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.RecordToFile;
import cn.beldano.um3.toolKits.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class VoiceRecordTouchListener implements View.OnTouchListener {
	final MessageDetailActivity activity;

	VoiceRecordTouchListener(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		Logger.printToStdout("event.getAction():" + event.getAction());

		// Any loginState other than 2 blocks the touch. The flag is set even when its toast is
		// skipped, so repeated touches show one toast and queue one delayed message 10.
		if (activity.app3.loginState != 2) {
			if (!activity.noNetToastShown) {
				UiUtils.showShortToast(activity.context3,
						activity.getString(R.string.no_net_contect));
				activity.handler.sendEmptyMessageDelayed(10, 3000);
			}
			activity.noNetToastShown = true;
			return false;
		}

		// An unactivated number blocks the touch the same way, with one toast and one delayed
		// message 8 guarded by noVerifyToastShown.
		if (!activity.app3.isActivated) {
			if (!activity.noVerifyToastShown) {
				UiUtils.showShortToast(activity.context3, "当前号码未验证，不能进行此项操作");
				activity.handler.sendEmptyMessageDelayed(8, 3000);
			}
			activity.noVerifyToastShown = true;
			return false;
		}

		// 判断SD卡是否可用
		if (!NetworkUtil.isSdCardAvailable()) {
			// This gate shares noVerifyToastShown with the activation check, so only one of their
			// two toasts appears while the flag is set.
			if (!activity.noVerifyToastShown) {
				UiUtils.showShortToast(activity.context3, "SD卡不存在或者不可用，不能语音留言");
				activity.handler.sendEmptyMessageDelayed(8, 3000);
			}
			activity.noVerifyToastShown = true;
			return false;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			Logger.printToStdout("event.getAction() == MotionEvent.ACTION_DOWN isbeginrecord:"
					+ activity.recording);
			try {
				// recording stops a second press from starting another take while one is open. The
				// release paths clear it for a short take, a cancel, a saved take or an exception.
				if (activity.recording == false) {
					Log.i("语音对讲", "按住了");
					activity.recording = true;
					activity.recordFlag = true;
					activity.leavingMessageButton.setText("松开结束");
					activity.createRecordPopup(R.layout.popupcontent); // 弹出布局
					activity.showPopupAbove(activity.leavingMessageButton);

					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

					// The start time feeds both the file name and the duration on release. The
					// name is yyyyMMdd followed by HHmmss, fourteen digits with separators
					// removed.
					activity.recordStartTime = System.currentTimeMillis();
					activity.recordFileName = dateFormat.format(
							new Date(activity.recordStartTime)).replace("-", ""); // yyyyMMdd
					activity.recordFileName += timeFormat.format(
							new Date(activity.recordStartTime)).replace(":", ""); // HHmmss
					activity.voicePath = FileUtil
							.getFilePath("voice/" + activity.recordFileName);
					// voicePath must be assigned before this thread starts, because the task reads
					// it from the activity.
					new Thread(new VoiceRecordStartTask(this)).start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			Logger.printToStdout("event.getAction() == MotionEvent.ACTION_DOWN isbutton_voice_message_pressed:"
					+ activity.recordFlag
					+ " volumn_up_pressed:"
					+ activity.volumeHeld);
			// Release only acts when this gesture opened a take and volumeHeld is false. Otherwise
			// nothing here stops the recorder or resets recordFlag.
			if (activity.recordFlag && !activity.volumeHeld) {
				try {
					Log.i("语音对讲", "松开了");
					activity.dismissRecordPopup();

					activity.leavingMessageButton.setText("按住留言");

					activity.recordFlag = false;

					RecordToFile.getInstance().stopRecording();

					if (!activity.recordCancelled) {
						// Whole seconds, truncated. A 1.8 s hold gives 1 and is saved, while a 0.9
						// s hold gives 0 and gets the too-short toast.
						int during = (int) ((System.currentTimeMillis() - activity.recordStartTime) / 1000);
						Logger.printToStdout("during:" + during);
						if (during < 1) {
							UiUtils.showShortToast(activity.context3,
									"按住时间太短,请重试");
							activity.recording = false;

						} else {
							String md5 = FileMd5Util
									.computeMd5Hex(activity.voicePath); // 语音文件的MD5
							activity.voiceDuration = during;
							// Content joins path, file name and seconds with colons, e.g. path,
							// name and 3 for a three-second take.
							String voiceMessageContent = activity.voicePath
									+ ":"
									+ activity.recordFileName
									+ ":"
									+ String.valueOf(during);
							// The helper is opened and released around this single save, which
							// stores the MD5, time, conversation number, content, path and umid.
							activity.messageDbHelper.open();
							activity.messageDbHelper.saveVoiceMessage(
									5000, md5,
									System.currentTimeMillis(),
									MessageDetailActivity.number, 1,
									voiceMessageContent, activity.voicePath, activity.umid);
							activity.messageDbHelper.release();

							// 生成会话记录
							MessageDB messageDB = new MessageDB(
									activity.context3);
							String phoneNumber = MessageDetailActivity.number;
							// For umid 800 the conversation row is filed under the app's
							// secretaryNumber instead of the conversation number.
							if (activity.umid == 800)
								phoneNumber = activity.app3.secretaryNumber;
							messageDB.open();
							messageDB.saveMessage(activity.contactName, phoneNumber,
									"[语音]", System.currentTimeMillis(),
									0, activity.umid, false, 0);
							messageDB.release();

							// recording is cleared and the list refreshed before sendPictureAsync
							// gets the path and MD5, so the new entry appears right away.
							activity.recording = false;
							activity.refreshList();

							activity.sendPictureAsync(activity.voicePath, md5);

						}

					} else {
						// A cancelled take saves nothing. recordCancelled is reset so the next
						// take starts uncancelled.
						activity.recording = false;
						activity.recordCancelled = false;
						Logger.printToStdout("record send cancel================>>>>>>>>>>>>>>>>");
					}
				} catch (Exception e) {
					activity.recording = false;
					e.printStackTrace();
				}
			}

		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {

			// 手指上滑离开按钮即标记为取消发送
			if (-60 > event.getY(0) && !activity.volumeHeld) {
				activity.recordCancelled = true;
				activity.recordTextView
						.setBackgroundResource(R.drawable.bg_popupwindow_cancelsend);
				activity.recordTextView.setText("松开手指,取消发送");
			}

		}

		return false;
	}
}
