/*
 * Records download state in the app's shared maps, keyed by each transfer's file hash. Progress
 * text and a start marker of "1" go to expressionDescriptions. The outcome goes to expressionIds:
 * -1 after a failure or abort, 1 after completion.
 */
package cn.beldano.um3.service;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TransferListener;

class DefaultDownloadListener implements TransferListener {

	@Override
	public void onProgress(long uploadSize, long totalSize, FtpTransfer transfer) {
		// Both sizes are narrowed to int before the percentage text is formatted.
		String progress = FileUtil.getPercent((int) uploadSize, (int) totalSize);
		Logger.warn("-->down " + progress + "%");
		MyApp.instance.expressionDescriptions.put(transfer.getFileHash(), progress);
		
	}

	@Override
	public void onStarted(FtpTransfer transfer) {

		MyApp.instance.expressionDescriptions.put(transfer.getFileHash(), "1");
	}

	@Override
	public void onFailed(FtpTransfer transfer) {

		MyApp.instance.expressionIds.put(transfer.getFileHash(), -1);
	}

	@Override
	public void onAborted(FtpTransfer transfer) {
		MyApp.instance.expressionIds.put(transfer.getFileHash(), -1);
	}

	@Override
	public void onCompleted(FtpTransfer transfer) {

		MyApp.instance.expressionIds.put(transfer.getFileHash(), 1);
	}

}
