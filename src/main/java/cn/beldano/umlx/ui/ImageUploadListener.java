/*
 * Turns image upload callbacks into adapter state keyed by getFileHash(). Percentage text goes to
 * upLevels, and the result goes to upStatuses: 1 on success, -1 on failure or abort. Each adapter
 * update is followed by message 0 to redraw. Adapter writes are skipped when detail.adapter is
 * null. The failure and abort texts (message 2) and the completion message 3 are still sent.
 */
package cn.beldano.umlx.ui;

import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TransferListener;

class ImageUploadListener implements TransferListener {
	
	final LXMultiMessageDetail detail;
	
	ImageUploadListener(final LXMultiMessageDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onProgress(long currentLength, long length, FtpTransfer ftpGet) {
		Logger.info("up onTransData");
		String percentage = FileUtil.getPercentage((int) currentLength, (int) length);
		Logger.debug("-->" + percentage + "%");
		if (detail.adapter != null) {
			Logger.error("-->" + percentage + "%");
			detail.adapter.upLevels.put(ftpGet.getFileHash(), percentage);
			// This message 0 also carries the percentage as obj, with arg1 and arg2 set to 0; the
			// other message 0 posts carry no payload.
			detail.handler.obtainMessage(0, 0, 0,
					percentage).sendToTarget();
		}

	}

	@Override
	public void onStarted(FtpTransfer ftpGet) {
		Logger.info("up onStart");
		if (detail.adapter != null) {
			// Seeding "0.01%" shows the row as in progress before the first onProgress.
			detail.adapter.upLevels.put(ftpGet.getFileHash(), "0.01%");

			detail.handler.obtainMessage(0).sendToTarget();
		}

	}

	@Override
	public void onFailed(FtpTransfer ftpGet) {
		Logger.info("up onFailed");
		if (detail.adapter != null) {
			detail.adapter.upStatuses.put(ftpGet.getFileHash(), -1);
			detail.handler.obtainMessage(0).sendToTarget();
		}
		detail.handler.obtainMessage(2,
				"图片传输失败").sendToTarget();

	}

	@Override
	public void onAborted(FtpTransfer ftpGet) {
		Logger.info("up onAborted");
		if (detail.adapter != null) {
			detail.adapter.upStatuses.put(ftpGet.getFileHash(), -1);

			detail.handler.obtainMessage(0).sendToTarget();
		}
		detail.handler.obtainMessage(2,
				"图片传输中断").sendToTarget();
	}

	@Override
	public void onCompleted(FtpTransfer ftpGet) {
		Logger.info("up onSuccess");
		String hash = ftpGet.getFileHash();
		if (detail.adapter != null) {
			detail.adapter.upStatuses.put(hash, 1);
			detail.handler.obtainMessage(0).sendToTarget();
		}
		// Message 3 is posted even without an adapter, and its obj is the whole FtpTransfer so the
		// handler can read the transfer's details.
		detail.handler.obtainMessage(3,
				ftpGet).sendToTarget();

		Logger.printToStdout("image onUploadSuccess ");
	}
}
