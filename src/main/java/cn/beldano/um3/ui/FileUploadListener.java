/*
 * Receives FtpTransfer callbacks for an upload and turns each one into a message on the activity's
 * uploadHandler, so that the handler, not this listener, updates the screen. Progress is sent as
 * what=4 with a percent string. Start, failure and abort post what=0 when a contact adapter exists
 * and then what=2 with a status text. Completion posts a what=2 status and then a what=3 message
 * carrying the file hash.
 */
package cn.beldano.um3.ui;

import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TransferListener;

 class FileUploadListener implements TransferListener {
    final CreateMessageActivity_New1 activity;

    FileUploadListener(CreateMessageActivity_New1 contextActivity) {
        this.activity = contextActivity;
    }

    @Override
    public void onProgress(long current, long count, FtpTransfer transfer) {
        Logger.info("up onTransData");
        // current and count are narrowed to int before being formatted as a percent string.
        String progress = FileUtil.formatPercent((int) current, (int) count);
        Logger.debug("-->"+progress+"%");
        activity.uploadHandler.obtainMessage(4, progress).sendToTarget();

    }

    @Override
    public void onCompleted(FtpTransfer transfer) {
        Logger.info("up onSuccess");
        activity.uploadHandler.obtainMessage(2, "文件上传完成").sendToTarget();
        // The hash message is posted after the completion text, so the handler receives the status
        // before the hash.
        activity.uploadHandler.obtainMessage(3, transfer.getFileHash()).sendToTarget();

    }

    @Override
    public void onFailed(FtpTransfer transfer) {
        Logger.info("up onFailed");
        // Message 0 is posted only when a contactAdapter exists. The status text is posted every
        // time.
        if (activity.contactAdapter != null) {
            activity.uploadHandler.obtainMessage(0).sendToTarget();
        }
        activity.uploadHandler.obtainMessage(2, "文件传输失败").sendToTarget();
    }

    @Override
    public void onAborted(FtpTransfer transfer) {
        Logger.info("up onAborted");
        if(activity.contactAdapter!=null) {
            activity.uploadHandler.obtainMessage(0).sendToTarget();
        }
        activity.uploadHandler.obtainMessage(2, "文件传输中断").sendToTarget();
    }

    @Override
    public void onStarted(FtpTransfer transfer) {
        Logger.info("up onStart");
        if (activity.contactAdapter != null) {
            activity.uploadHandler.obtainMessage(0).sendToTarget();
        }
        activity.uploadHandler.obtainMessage(2, "文件传输开始").sendToTarget(); // 开始传输
    }
}
