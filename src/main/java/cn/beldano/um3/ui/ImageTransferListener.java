/*
 * Mirrors each image upload under the transfer's file hash in the adapter's upProgress and
 * upStatus maps. Status is 1 on completion and -1 on failure or abort. These writes and their
 * message 0 happen only while messageAdapter is set. Failure and abort still post message 2 with a
 * text, and completion always posts message 3 with the hash.
 */
package cn.beldano.um3.ui;

import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TransferListener;

/**
 * 图片上传的传输回调。
 */
class ImageTransferListener implements TransferListener {
	final MessageDetailActivity activity;

	ImageTransferListener(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(long current, long total, FtpTransfer t) {
		Logger.info("up onTransData");
		String per = FileUtil.formatProgress((int) current, (int) total);
		Logger.debug("-->" + per + "%");
		if (activity.messageAdapter != null) {
			Logger.error("-->" + per + "%");
			activity.messageAdapter.upProgress.put(t.getFileHash(), per);
			// Only this listener passes the percentage text as the message object of message 0.
			activity.handler.obtainMessage(0, 0, 0, per).sendToTarget();
		}
	}

	@Override
	public void onStarted(FtpTransfer t) {
		Logger.info("up onStart");
		if (activity.messageAdapter != null) {
			// Seeds "0.01%" so the hash has progress text before any onProgress call.
			activity.messageAdapter.upProgress.put(t.getFileHash(), "0.01%");
			activity.handler.obtainMessage(0).sendToTarget();
		}
	}

	@Override
	public void onFailed(FtpTransfer t) {
		Logger.info("up onFailed");
		if (activity.messageAdapter != null) {
			activity.messageAdapter.upStatus.put(t.getFileHash(), -1);
			activity.handler.obtainMessage(0).sendToTarget();
		}
		activity.handler.obtainMessage(2, "图片传输失败").sendToTarget();
	}

	@Override
	public void onAborted(FtpTransfer t) {
		Logger.info("up onAborted");
		if (activity.messageAdapter != null) {
			activity.messageAdapter.upStatus.put(t.getFileHash(), -1);
			activity.handler.obtainMessage(0).sendToTarget();
		}
		activity.handler.obtainMessage(2, "图片传输中断").sendToTarget();
	}

	@Override
	public void onCompleted(FtpTransfer t) {
		Logger.info("up onSuccess");
		String hash = t.getFileHash();
		if (activity.messageAdapter != null) {
			activity.messageAdapter.upStatus.put(hash, 1);
			activity.handler.obtainMessage(0).sendToTarget();
		}

		activity.handler.obtainMessage(3, hash).sendToTarget();
	}
}
