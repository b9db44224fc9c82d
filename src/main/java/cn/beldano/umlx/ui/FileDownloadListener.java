/*
 * Turns FtpTransfer callbacks for file downloads into state kept in MyApp.instance maps, keyed by
 * the transfer's getFileHash(). Progress text goes to expressionDescriptions, and the final status
 * goes to expressionIds: 1 for completion, -1 for failure or abort. Each callback posts message 0
 * so detail.handler redraws. Failure and abort also post message 2 with a text for the user.
 */
package cn.beldano.umlx.ui;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TransferListener;

class FileDownloadListener implements TransferListener {

	final LXMultiMessageDetail detail;
	
	FileDownloadListener(final LXMultiMessageDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onProgress(long currentLength, long length, FtpTransfer ftpGet) {
		// Both lengths are narrowed to int before the progress text is formatted.
		String percentage = FileUtil.getProgressText((int) currentLength,
				(int) length);
		Logger.warn("-->down " + percentage + "%");
		MyApp.instance.expressionDescriptions.put(ftpGet.getFileHash(), percentage);
		detail.handler.obtainMessage(0).sendToTarget();
	}

	
	@Override
	public void onStarted(FtpTransfer ftpGet) {
			// Seeding "1" gives the row a progress value before the first onProgress arrives.
			MyApp.instance.expressionDescriptions.put(ftpGet.getFileHash(), "1");
			detail.handler.obtainMessage(0).sendToTarget();
	}

	
	@Override
	public void onFailed(FtpTransfer ftpGet) {
			// Failure and abort both store -1, so the status map cannot tell them apart; only the
			// message 2 text differs.
			MyApp.instance.expressionIds.put(ftpGet.getFileHash(), -1);
			detail.handler.obtainMessage(0).sendToTarget();
		detail.handler.obtainMessage(2,
				"文件下载失败").sendToTarget();
	}

	
	@Override
	public void onAborted(FtpTransfer ftpGet) {
			MyApp.instance.expressionIds.put(ftpGet.getFileHash(), -1);
			detail.handler.obtainMessage(0).sendToTarget();
		detail.handler.obtainMessage(2,
				"文件下载中断").sendToTarget();
	}

	
	@Override
	public void onCompleted(FtpTransfer ftpGet) {
			MyApp.instance.expressionIds.put(ftpGet.getFileHash(), 1);
			detail.handler.obtainMessage(0).sendToTarget();
	}
}
