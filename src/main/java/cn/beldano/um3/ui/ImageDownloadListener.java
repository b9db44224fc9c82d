/*
 * Reflects each image download in the activity's message adapter under its file hash. Progress
 * text goes into downProgress, and on completion the image is saved and downStatus is set to 1.
 * These adapter writes and their message 0 are skipped while messageAdapter is null. Failure and
 * abort only post message 2 with a text and leave downStatus unchanged.
 */
package cn.beldano.um3.ui;

import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TransferListener;

/**
 * 图片下载的传输回调。
 */
class ImageDownloadListener implements TransferListener {
	final MessageDetailActivity activity;

	ImageDownloadListener(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(long current, long total, FtpTransfer t) {
		Logger.info("down onTransData");
		if (activity.messageAdapter != null) {
			// Uses formatProgress, not the formatProgressPrecise used by the file and voice
			// listeners.
			String per = FileUtil.formatProgress((int) current, (int) total);
			activity.messageAdapter.downProgress.put(t.getFileHash(), per);
			activity.handler.obtainMessage(0).sendToTarget();
		}
	}

	@Override
	public void onStarted(FtpTransfer t) {
		Logger.info("down onStart");
	}

	@Override
	public void onFailed(FtpTransfer t) {
		Logger.info("down onFailed");
		activity.handler.obtainMessage(2, "图片下载失败").sendToTarget();
	}

	@Override
	public void onAborted(FtpTransfer t) {
		Logger.info("down onAborted");
		activity.handler.obtainMessage(2, "图片下载中断").sendToTarget();
	}

	@Override
	public void onCompleted(FtpTransfer t) {
		Logger.info("down onSuccess");
		if (activity.messageAdapter != null) {
			// 保存缩略图
			String md5 = t.getFileHash();
			FileUtil.saveImage(activity.context3, md5 + ".jpg", md5);

			activity.messageAdapter.downStatus.put(md5, 1);
			activity.handler.obtainMessage(0).sendToTarget();
		}
	}
}
