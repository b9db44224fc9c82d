/*
 * Tracks each FTP download under its file hash in the maps on MyApp.instance. Progress text goes
 * into expressionDescriptions, and the outcome goes into expressionIds: 1 when the download
 * completes, -1 when it fails or is aborted. Every callback then posts message 0 to the activity's
 * handler, and failure and abort also post message 2 with a text.
 */
package cn.beldano.um3.ui;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TransferListener;

/**
 * 文件下载的传输回调。
 */
class FileDownloadListener implements TransferListener {
	final MessageDetailActivity activity;

	FileDownloadListener(MessageDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onProgress(long current, long total, FtpTransfer t) {
		String per = FileUtil.formatProgressPrecise((int) current, (int) total);
		Logger.warn("-->down " + per + "%");
		MyApp.instance.expressionDescriptions.put(t.getFileHash(), per);
		activity.handler.obtainMessage(0).sendToTarget();
	}

	@Override
	public void onStarted(FtpTransfer t) {
		// Seeds the entry with "1" so the hash has progress text before the first onProgress call;
		// the upload listeners seed "1%" instead.
		MyApp.instance.expressionDescriptions.put(t.getFileHash(), "1");

		activity.handler.obtainMessage(0).sendToTarget();
	}

	@Override
	public void onFailed(FtpTransfer t) {
		MyApp.instance.expressionIds.put(t.getFileHash(), -1);

		activity.handler.obtainMessage(0).sendToTarget();
		activity.handler.obtainMessage(2, "文件下载失败").sendToTarget();
	}

	@Override
	public void onAborted(FtpTransfer t) {
		MyApp.instance.expressionIds.put(t.getFileHash(), -1);
		
		activity.handler.obtainMessage(0).sendToTarget();
		activity.handler.obtainMessage(2, "文件下载中断").sendToTarget();
	}

	@Override
	public void onCompleted(FtpTransfer t) {
		MyApp.instance.expressionIds.put(t.getFileHash(), 1);
		
		activity.handler.obtainMessage(0).sendToTarget();
	}
}
