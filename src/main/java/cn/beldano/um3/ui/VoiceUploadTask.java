/*
 * Uploads one voice file over FTP using the user's umid and phone and a chosen server, with the
 * activity's voiceUploadListener reporting progress. If upload throws, the task marks fileKey -1
 * in expressionCodes, drops it from blockedSet and posts message 0 and a message 2 text, as the
 * listener does on failure.
 */
package cn.beldano.um3.ui;

import android.os.Message;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.Logger;

/**
 * 通过 FTP 上传语音文件，上传失败时将该文件标记为失败并提示用户。
 */
class VoiceUploadTask implements Runnable {
	final MessageDetailActivity activity;
	private final String filePath;
	/**
	 * The failure path and the listener update the same entry only when this equals the hash the
	 * transfer reports through t.getFileHash().
	 */
	private final String fileKey; // hash

	VoiceUploadTask(MessageDetailActivity activity, String filePath, String fileKey) {
		this.activity = activity;
		this.filePath = filePath;
		this.fileKey = fileKey;
	}

	@Override
	public void run() {
		try {
			String umid = ""+UMerCache.getInstance().getSelf().getUmid();
			Logger.debug("--取到umid:"+umid+" path:" +filePath);
			String phone = UMerCache.getInstance().getSelf().getPhone();
			Logger.debug("--取到phone:"+phone);
			// The index is serverContactCount modulo 3; for example, a count of 5 selects
			// activeHosts[2].
			String server = activity.app3.activeHosts[activity.app3.serverContactCount%3];
			Logger.debug("--取到server");
			
			FtpTransfer ftpSendFile = new FtpTransfer(activity.voiceUploadListener);
			Logger.debug("--实例ftp");
			
			Logger.debug("--传输开始");
			try {
				ftpSendFile.upload(filePath, umid, phone, server, MyApp.instance.ftpPort);
			}
			catch (Exception e) {
				MyApp.instance.expressionCodes.put(fileKey, -1);
				MyApp.instance.blockedSet.remove(fileKey);

				Message msg = activity.handler.obtainMessage();
				msg.what=0;
				msg.sendToTarget();
				activity.handler.obtainMessage(2,"语音上传出错").sendToTarget();
				Logger.debug("Exception--传输失败");
				e.printStackTrace();
			}
			Logger.debug("--传输完成");
		} catch (Exception e) {
			// Errors before the upload only print a trace and leave no failed status.
			e.printStackTrace();
		}
	}
}
