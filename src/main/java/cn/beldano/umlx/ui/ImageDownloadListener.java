/*
 * Records image download progress and completion for the message list adapter, keyed by
 * getFileHash(). Percentages go to adapter.downLevels, and completion puts 1 in downStatuses; each
 * update is followed by message 0 to redraw. Nothing is recorded while detail.adapter is null.
 * Failure and abort write no status and only post message 2 with a text.
 */
package cn.beldano.umlx.ui;

import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TransferListener;

class ImageDownloadListener implements TransferListener {

	final LXMultiMessageDetail detail;
	
	ImageDownloadListener(final LXMultiMessageDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onProgress(long currentLength, long length, FtpTransfer ftpGet) {
		Logger.info("down onTransData");

		if (detail.adapter != null) {
			String percentage = FileUtil.getPercentage((int) currentLength,
					(int) length);
			// Unlike the file listeners, this uses getPercentage.
			detail.adapter.downLevels.put(ftpGet.getFileHash(), percentage);
			detail.handler.obtainMessage(0).sendToTarget();
		}
	}

	@Override
	public void onStarted(FtpTransfer ftpGet) {
		Logger.info("down onStart");
	}

	@Override
	public void onFailed(FtpTransfer ftpGet) {
		Logger.info("down onFailed");
		detail.handler.obtainMessage(2,
				"图片下载失败").sendToTarget();
	}

	@Override
	public void onAborted(FtpTransfer ftpGet) {
		Logger.info("down onAborted");
		detail.handler.obtainMessage(2,
				"图片下载中断").sendToTarget();
	}

	@Override
	public void onCompleted(FtpTransfer ftpGet) {
		Logger.info("down onSuccess");

		if (detail.adapter != null) {
			String hash = ftpGet.getFileHash();
			// The thumbnail is built from "<hash>.jpg" before the status becomes 1, so it already
			// exists when message 0 triggers the redraw.
			FileUtil.createThumbnail(detail.context, hash
					+ ".jpg", hash);
			detail.adapter.downStatuses.put(hash, 1);
			detail.handler.obtainMessage(0).sendToTarget();
		}
	}
}
