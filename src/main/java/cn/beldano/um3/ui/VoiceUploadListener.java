/*
 * Records each voice upload under its file hash in the same MyApp.instance maps as
 * FileUploadListener2. Progress text goes into expressionsByCode, and the outcome goes into
 * expressionCodes: 1 on completion, -1 on failure or abort. The hash is dropped from blockedSet
 * whenever the upload ends. Each callback posts message 0; only failure also posts message 2 with
 * a text, and abort does not.
 */
package cn.beldano.um3.ui;

import android.os.Message;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TransferListener;

/**
 * 语音上传的传输回调。
 */
class VoiceUploadListener implements TransferListener {
	final MessageDetailActivity activity;
	
	VoiceUploadListener(MessageDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgress(long current, long total, FtpTransfer t) {
		String per=FileUtil.formatProgressPrecise((int)current, (int)total);
		Logger.warn("-->"+per+"%"+ " hd isnull" + (activity.handler == null) + " adapter isnull:" + (activity.messageAdapter == null));
		MyApp.instance.expressionsByCode.put(t.getFileHash(), per);
		activity.handler.obtainMessage(0).sendToTarget();
	}

	@Override
	public void onStarted(FtpTransfer t) {
		MyApp.instance.expressionsByCode.put(t.getFileHash(), "1%");
		
		activity.handler.obtainMessage(0).sendToTarget();
		Logger.printToStdout("================语音上传开始");
	}

	@Override
	public void onFailed(FtpTransfer t) {
		MyApp.instance.expressionCodes.put(t.getFileHash(), -1);
		MyApp.instance.blockedSet.remove(t.getFileHash());

		activity.handler.obtainMessage(0).sendToTarget();
		activity.handler.obtainMessage(2, "语音上传失败").sendToTarget();
		Logger.printToStdout("================语音上传失败");
	}

	@Override
	public void onAborted(FtpTransfer t) {
		MyApp.instance.expressionCodes.put(t.getFileHash(), -1);
		MyApp.instance.blockedSet.remove(t.getFileHash());

		activity.handler.obtainMessage(0).sendToTarget();
		Logger.printToStdout("================语音上传中断");
	}

	@Override
	public void onCompleted(FtpTransfer t) {
		MyApp.instance.expressionCodes.put(t.getFileHash(), 1);
		MyApp.instance.blockedSet.remove(t.getFileHash());
		activity.handler.obtainMessage(0).sendToTarget();

		// Message 7 carries the FtpTransfer itself rather than just the hash, with arg1 set to 0,
		// and it is posted after the status is 1.
		Message m = activity.handler.obtainMessage();
		m.what = 7;
		m.arg1 = 0;
		m.obj = t;
		m.sendToTarget();
	}
}
