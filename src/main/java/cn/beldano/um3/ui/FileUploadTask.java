/*
 * Uploads one file over FTP using the user's umid and phone and a chosen server, with the
 * activity's fileUploadListener reporting progress. If upload throws, the task marks the key as
 * failed with the same map writes the listener makes on failure.
 */
package cn.beldano.um3.ui;

import android.os.Message;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.Logger;

/**
 * 通过 FTP 上传文件，上传失败时将该文件标记为失败并提示用户。
 */
class FileUploadTask implements Runnable {
	final MessageDetailActivity activity;
	private final String filePath;
	private final String fileKey;

	FileUploadTask(MessageDetailActivity activity, String filePath, String hash){
		this.activity = activity;
		this.filePath = filePath;
		this.fileKey = hash;
	}

	@Override
	public void run() {
		try {
			String umid = ""+UMerCache.getInstance().getSelf().getUmid();
			Logger.debug("--取到umid:"+umid+" path:" +filePath);
			String phone = UMerCache.getInstance().getSelf().getPhone();
			Logger.debug("--取到phone:"+phone);
			// serverContactCount % 3 selects one of the first three activeHosts; for example, a
			// count of 7 gives index 1.
			String server = activity.app3.activeHosts[activity.app3.serverContactCount%3];
			Logger.debug("--取到server");
			
			FtpTransfer ftpSendFile = new FtpTransfer(activity.fileUploadListener);
			Logger.debug("--实例ftp");
			
			Logger.debug("--传输开始");
			try {
				ftpSendFile.upload(filePath, umid, phone, server, MyApp.instance.ftpPort);
			}
			catch (Exception e) {
				// Keyed by the caller's hash, while the listener keys by t.getFileHash(); both
				// paths reach the same entry only when the caller passes that hash.
				MyApp.instance.expressionCodes.put(fileKey, -1);
				MyApp.instance.blockedSet.remove(fileKey);

				Message msg = activity.handler.obtainMessage();
				msg.what=0;
				msg.sendToTarget();
				activity.handler.obtainMessage(2,"文件上传出错").sendToTarget();
				Logger.debug("Exception--传输失败");
				e.printStackTrace();
			}
			Logger.debug("--传输完成");
		} catch (Exception e) {
			// Errors before the upload, such as reading the user, only print a trace; no status is
			// written and no message is posted.
			e.printStackTrace();
		}
	}
}
