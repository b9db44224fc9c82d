/*
 * Runs work for the chat activity keyed by msg.what. Cases 3, 5 and 7 handle finished uploads:
 * each sends the uploaded URL plus an attribute list through app.messageProtocol under
 * app.messageId, then increments the id, so each sent message takes the next id. An exception
 * there is only printed, and the id is left unchanged. The other cases refresh the list, start the
 * upload thread, show toasts, cycle the recording icon, reset warning flags or show and hide the
 * transfer layout.
 */
package cn.beldano.umlx.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

/** 消息处理 */
class ChatMessageHandler extends Handler {

	private final LXMultiMessageDetail activity;

	ChatMessageHandler(LXMultiMessageDetail activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 消息类型 0 刷新列表
			Logger.printToStdout("================0 handle: " + msg.obj);
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}

			break;
		case 1:// 消息类型 1 启动上传线程
			Thread uThread = new Thread(activity.uploadTask);
			uThread.start();
			break;
		case 2:// 消息类型 2 显示提示
			// msg.obj must be non-null here; its string form is shown as is.
			String result = msg.obj.toString();
			UiUtils.showShortToast(activity.context, result);
			break;
		case 3:// 消息类型 3 图片上传成功
			try {
				Logger.printToStdout("handle 3 onUploadImageSuccess ");
				FtpTransfer transfile = (FtpTransfer) msg.obj;
				String urlString_new = transfile.getUrl();
				ArrayList<String> attrList = FileUtil.readPathList(transfile
						.getFilePath());
				// Type byte 2 is the image send; the path attributes come from the transfer's own
				// file path.
				activity.app.messageProtocol.sendMessageWithExt(activity.umid,
						activity.app.messageId, urlString_new, (byte)2, attrList);
				activity.app.messageId++;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:// 消息类型 4 更新聊天信息界面
			activity.refresh();
			if (msg.arg1 == 4) {
				// With arg1 equal to 4, obj is split on ":" and only the first two parts are used;
				// for example "a:b" uploads with "a" and "b", while text without a colon throws
				// ArrayIndexOutOfBoundsException.
				String[] strings = msg.obj.toString().split(":");
				activity.uploadFile(strings[0], strings[1]);
			} else {
				activity.uploadAttachment(msg.obj.toString());
			}
			break;
		case 5:// 消息类型 5 文件上传成功
			try {
				String urlString = msg.obj.toString();
				// Attributes are read from the activity's filePath, not from the message, so
				// filePath must still name the uploaded file when this runs.
				ArrayList<String> attrList = FileUtil
						.readPathArray(activity.filePath);
				activity.app.messageProtocol.sendMessageWithExt(activity.umid,
						activity.app.messageId, urlString, (byte)3, attrList);
				activity.app.messageId++;
				UiUtils.showShortToast(activity.context, "文件上传成功");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 6:// 消息类型 6 循环切换录音提示等级
			// Cycles through five levels: 0, 1, 2, 3, 4, then back to 0.
			if (activity.recordState < 4) {
				activity.recordState++;
			} else {
				activity.recordState = 0;
			}
			activity.updateRecordIcon(activity.recordState);
			break;
		case 7:// 消息类型 7 语音上传成功
			try {
				FtpTransfer transfile = (FtpTransfer) msg.obj;
				Logger.printToStdout("case 7 transfile.getFilePath():"
						+ transfile.getFilePath());
				ArrayList<String> attrList = FileUtil.readPathArray(transfile
						.getFilePath());
				// The voice duration is appended after the path attributes, and only when a list
				// was returned.
				if (attrList != null) {
					attrList.add(String.valueOf(activity.voiceDuration));
				}
				activity.app.messageProtocol.sendMessageWithExt(activity.umid,
						activity.app.messageId, transfile.getUrl(), (byte)1, attrList);
				activity.app.messageId++;
			} catch (Exception e) {
				e.printStackTrace();
			}
			Logger.printToStdout("语音上传成功============>>>>>>>>>>>>>>>>>>>>");
			break;
		case 8:// 消息类型 8 重置标志位
			activity.noVerifyWarned = false;
			break;
		case 9:// 消息类型 9 重置录制提示语 状态
			// The prompt follows recordCancelled, and the icon is reset to level 0 either way.
			if (!activity.recordCancelled) {
				activity.recordTextView.setText("手指上滑,取消发送");
			} else {
				activity.recordTextView.setText("松开手指,取消发送");
			}
			activity.updateRecordIcon(0);
			break;
		case 10:// 消息类型 10 重置上传标志位
			activity.noNetWarned = false;
			break;
		case 11:// 消息类型 11 隐藏传输进度条
			activity.speakStatusLayout.setVisibility(View.GONE);
			break;
		case 12:// 消息类型 12 显示传输进度条
			activity.speakStatusLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}
