/*
 * Turns FtpTransfer callbacks for generic file uploads into MyApp.instance state keyed by
 * getFileHash(). Progress text goes to expressionsByCode, and the final status goes to
 * expressionCodes: 1 for done, -1 for failed or aborted. Each terminal callback also removes the
 * hash from blockedSet. Message 0 asks detail.handler to redraw, message 2 carries a status text,
 * and completion adds message 5 with the hash.
 */
package cn.beldano.umlx.ui;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TransferListener;

class FileUploadListener implements TransferListener {

	final LXMultiMessageDetail detail;
	
	FileUploadListener(final LXMultiMessageDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public void onProgress(long currentLength, long length, FtpTransfer ftpGet) {
		String percentage = FileUtil.getProgressText((int) currentLength,
				(int) length);
		Logger.warn("-->" + percentage + "%"
				+ " hd isnull" + (detail.handler == null) 
				+ " adapter isnull:" + (detail.adapter == null));
		MyApp.instance.expressionsByCode.put(ftpGet.getFileHash(), percentage);
		detail.handler.obtainMessage(0).sendToTarget();
	}

	
	@Override
	public void onStarted(FtpTransfer ftpGet) {
		// Seeding "1%" shows the upload as started before any progress arrives, and message 2
		// announces the start.
		MyApp.instance.expressionsByCode.put(ftpGet.getFileHash(), "1%");
		detail.handler.obtainMessage(0).sendToTarget();
		detail.handler.obtainMessage(2,
				"文件上传开始").sendToTarget();
		Logger.printToStdout("================文件上传开始");
	}

	
	@Override
	public void onFailed(FtpTransfer ftpGet) {
			MyApp.instance.expressionCodes.put(ftpGet.getFileHash(), -1);
			// Every end state removes the hash from blockedSet; FileUploadTask does the same for
			// its key when upload throws.
			MyApp.instance.blockedSet.remove(ftpGet.getFileHash());
			detail.handler.obtainMessage(0).sendToTarget();
			
		detail.handler.obtainMessage(2,
				"文件上传失败").sendToTarget();
		Logger.printToStdout("================文件上传失败");
	}

	
	@Override
	public void onAborted(FtpTransfer ftpGet) {
			MyApp.instance.expressionCodes.put(ftpGet.getFileHash(), -1);
			MyApp.instance.blockedSet.remove(ftpGet.getFileHash());
			detail.handler.obtainMessage(0).sendToTarget();
		detail.handler.obtainMessage(2,
				"文件上传中断").sendToTarget();
		Logger.printToStdout("================文件上传中断");
	}

	
	@Override
	public void onCompleted(FtpTransfer ftpGet) {
			// The status is stored and message 0 is queued before message 5, so the handler, which
			// processes messages in order, redraws with status 1 before handling message 5.
			MyApp.instance.expressionCodes.put(ftpGet.getFileHash(), 1);
			MyApp.instance.blockedSet.remove(ftpGet.getFileHash());

			detail.handler.obtainMessage(0).sendToTarget();
			
		detail.handler.obtainMessage(5,ftpGet.getFileHash()).sendToTarget();
	}
}
