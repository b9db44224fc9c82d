/*
 * Records each FTP file upload under its file hash in maps on MyApp.instance. Progress text goes
 * into expressionsByCode, and the outcome goes into expressionCodes: 1 on completion, -1 on
 * failure or abort. Each ending callback also drops the hash from blockedSet, so the hash is
 * cleared however the upload ends. Every callback posts message 0 to the activity's handler;
 * start, failure and abort also post message 2 with a text, and completion posts message 5
 * carrying the hash. VoiceUploadListener writes the same maps.
 */
package cn.beldano.um3.ui;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TransferListener;

/**
 * 文件上传的传输回调。
 */
class FileUploadListener2 implements TransferListener {
	final MessageDetailActivity activity;
	
	FileUploadListener2(MessageDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgress(long current, long total, FtpTransfer t) {
		String per = FileUtil.formatProgressPrecise((int) current, (int) total);
		Logger.warn("-->" + per + "%" + " hd isnull" + (activity.handler == null) + " adapter isnull:" + (activity.messageAdapter == null));
		MyApp.instance.expressionsByCode.put(t.getFileHash(), per);
		activity.handler.obtainMessage(0).sendToTarget();
	}

	@Override
	public void onStarted(FtpTransfer t) {
		MyApp.instance.expressionsByCode.put(t.getFileHash(), "1%");
		
		activity.handler.obtainMessage(0).sendToTarget();
		activity.handler.obtainMessage(2, "文件上传开始").sendToTarget();
		Logger.printToStdout("================文件上传开始");
	}

	@Override
	public void onFailed(FtpTransfer t) {
		MyApp.instance.expressionCodes.put(t.getFileHash(), -1);
		MyApp.instance.blockedSet.remove(t.getFileHash());
		
		activity.handler.obtainMessage(0).sendToTarget();
		activity.handler.obtainMessage(2, "文件上传失败").sendToTarget();
		Logger.printToStdout("================文件上传失败");
	}

	@Override
	public void onAborted(FtpTransfer t) {
		MyApp.instance.expressionCodes.put(t.getFileHash(), -1);
		MyApp.instance.blockedSet.remove(t.getFileHash());

		activity.handler.obtainMessage(0).sendToTarget();
		activity.handler.obtainMessage(2, "文件上传中断").sendToTarget();
		Logger.printToStdout("================文件上传中断");
	}

	@Override
	public void onCompleted(FtpTransfer t) {
		MyApp.instance.expressionCodes.put(t.getFileHash(), 1);
		MyApp.instance.blockedSet.remove(t.getFileHash());
		activity.handler.obtainMessage(0).sendToTarget();
		// Posted only after expressionCodes holds 1, so the code that handles message 5 finds the
		// completed status.
		activity.handler.obtainMessage(5, t.getFileHash()).sendToTarget();
	}
}
