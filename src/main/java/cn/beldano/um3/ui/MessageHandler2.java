/*
 * Carries out MessageDetailActivity updates on the handler's thread, keyed on msg.what. It
 * refreshes the list, starts loading, shows failure toasts, and sends image, file and voice
 * messages through app3.messageProtocol. It also cycles the recording volume icon, updates the
 * recording hint, and resets toast flags and the speaking hint. Each send passes app3.messageId
 * and increments it afterwards, so all three send types share one counter.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

class MessageHandler2 extends Handler {
    MessageHandler2(MessageDetailActivity a) {
        super();
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Logger.printToStdout("================0 handle: " + msg.obj);

                if (activity.messageAdapter != null) {
                    activity.messageAdapter.notifyDataSetChanged();
                }
                break;
            case 1: // 加载数据
                // Each message 1 starts loadRunnable on a fresh thread, off this handler's thread.
                new Thread(activity.loadRunnable).start();
                break;
            case 2: // 发送文件失败,显示原因
                final String failMessage = msg.obj.toString();
                UiUtils.showShortToast(activity.context3, failMessage);
                break;
            case 3: // 发送图片

                try {
                    final String imagePath = msg.obj.toString();
                    // Image info is read from activity.tempFile, not from the path in msg.obj.
                    // That path is sent as the message body with type byte 2.
                    final ArrayList<String> picData = FileUtil.getImageInfo(activity.tempFile.getPath());
                    activity.app3.messageProtocol.sendMessageWithExt(activity.umid, activity.app3.messageId, imagePath,
                            (byte) 2, picData);
                    // If the send throws, this increment is skipped and the catch only prints the
                    // stack trace.
                    activity.app3.messageId++;
                } catch (final Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 4:
                activity.refreshList();

                // arg1 4 means obj's text holds two colon-separated parts for sendVoiceAsync; for
                // example "a:b" gives "a" and "b". Any other arg1 sends obj's text as a picture
                // with an empty second argument.
                if (msg.arg1 == 4) {
                    final String[] voiceMessage = msg.obj.toString().split(":");
                    activity.sendVoiceAsync(voiceMessage[0], voiceMessage[1]);
                } else {
                    activity.sendPictureAsync(msg.obj.toString(), "");
                }
                break;
            case 5: // 文件上传请求成功,发送协议

                try {
                    final String fileMessage = msg.obj.toString();
                    // File info comes from activity.filePath, while msg.obj's text is sent as the
                    // body with type byte 3.
                    final ArrayList<String> fileData = FileUtil.getFileInfo(activity.filePath);
                    activity.app3.messageProtocol.sendMessageWithExt(activity.umid, activity.app3.messageId, fileMessage,
                            (byte) 3, fileData);
                    activity.app3.messageId++;

                    // This toast shows only when the send above did not throw.
                    UiUtils.showShortToast(activity.context3, "文件上传成功");
                } catch (final Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 6: // 循环更新录音音量图标
                // recordState cycles through 0 to 4: from 3 it becomes 4, and from 4 it wraps to
                // 0, giving five volume levels in turn.
                if (activity.recordState < 4) {
                    activity.recordState++;
                } else {
                    activity.recordState = 0;
                }

                activity.updateRecordVolume(activity.recordState);
                break;
            case 7: // 语音上传请求成功,发送协议

                try {
                    final FtpTransfer transfile = (FtpTransfer) msg.obj;
                    Logger.printToStdout("case 7 transfile.getFilePath():" + transfile.getFilePath());
                    final ArrayList<String> fileData = FileUtil.getFileInfo(transfile.getFilePath());
                    // The voice duration is appended only when getFileInfo returned a list. The
                    // voice message uses the file hash as its body and type byte 1.
                    if (fileData != null) {
                        fileData.add(String.valueOf(activity.voiceDuration));
                    }

                    activity.app3.messageProtocol.sendMessageWithExt(activity.umid, activity.app3.messageId,
                            transfile.getFileHash(), (byte) 1, fileData);
                    activity.app3.messageId++;
                } catch (final Exception ex) {
                    ex.printStackTrace();
                }
                // This log line runs even when the send above threw.
                Logger.printToStdout("语音上传成功============>>>>>>>>>>>>>>>>>>>>");
                break;
            case 8: // 重置验证消息提示标志
                activity.noVerifyToastShown = false;
                break;
            case 9: // 手指发生移动
                if (!activity.recordCancelled) {
                    // recordCancelled picks which hint recordTextView shows. The volume icon is
                    // reset to level 0 in both cases.
                    activity.recordTextView.setText("手指上滑,取消发送");
                } else {
                    activity.recordTextView.setText("松开手指,取消发送");
                }

                activity.updateRecordVolume(0);
                break;
            case 10: // 重置没网络提示标志
                activity.noNetToastShown = false;
                break;
            case 11: // 隐藏正在讲话的提示
                activity.speakStatusLayout.setVisibility(View.GONE);
                break;
            case 12: // 显示正在讲话的提示
                activity.speakStatusLayout.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    private final MessageDetailActivity activity;
}
