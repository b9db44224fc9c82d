/*
 * Handles voice upload callbacks with MyApp.instance state keyed by getFileHash(). Progress text
 * goes to expressionsByCode and the final status to expressionCodes: 1 for done, -1 for failed or
 * aborted. Each terminal callback removes the hash from blockedSet and posts message 0 to redraw.
 * Failure also posts message 2 with a text, while abort posts none. Completion sends message 7
 * with the transfer.
 */
package cn.beldano.umlx.ui;

import android.os.Message;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TransferListener;

class VoiceUploadListener implements TransferListener {

	final LXMultiMessageDetail detail;
	
	VoiceUploadListener(final LXMultiMessageDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onProgress(long currentLength, long length, FtpTransfer ftpGet) {
		String percentage = FileUtil.getProgressText((int) currentLength,
				(int) length);
		Logger.warn("-->" + percentage + "%" + " hd isnull"
				+ (detail.handler == null) + " adapter isnull:" + (detail.adapter == null));
		MyApp.instance.expressionsByCode.put(ftpGet.getFileHash(), percentage);
		detail.handler.obtainMessage(0).sendToTarget();
	}

	@Override
	public void onStarted(FtpTransfer ftpGet) {
		// Seeding "1%" marks the upload as started before any progress arrives.
		MyApp.instance.expressionsByCode.put(ftpGet.getFileHash(), "1%");
		detail.handler.obtainMessage(0).sendToTarget();
		Logger.printToStdout("================语音上传开始");
	}

	@Override
	public void onFailed(FtpTransfer ftpGet) {
			MyApp.instance.expressionCodes.put(ftpGet.getFileHash(), -1);
			MyApp.instance.blockedSet.remove(ftpGet.getFileHash());
			detail.handler.obtainMessage(0).sendToTarget();
			
		detail.handler.obtainMessage(2,
				"语音上传失败").sendToTarget();
		Logger.printToStdout("================语音上传失败");
	}

	@Override
	public void onAborted(FtpTransfer ftpGet) {
			// Abort stores the same -1 as failure but shows no text to the user.
			MyApp.instance.expressionCodes.put(ftpGet.getFileHash(), -1);
			MyApp.instance.blockedSet.remove(ftpGet.getFileHash());
			detail.handler.obtainMessage(0).sendToTarget();

		Logger.printToStdout("================语音上传中断");
	}

	@Override
	public void onCompleted(FtpTransfer ftpGet) {
			// The status is stored and message 0 is queued before message 7, so the redraw already
			// sees 1.
			MyApp.instance.expressionCodes.put(ftpGet.getFileHash(), 1);
			MyApp.instance.blockedSet.remove(ftpGet.getFileHash());

			detail.handler.obtainMessage(0).sendToTarget();

		// Message 7 carries arg1 0 and the whole FtpTransfer as obj for the handler to use.
		Message msg=detail.handler.obtainMessage();
		msg.what=7;
		msg.arg1=0;
		msg.obj=ftpGet;
		msg.sendToTarget();
	}
}
