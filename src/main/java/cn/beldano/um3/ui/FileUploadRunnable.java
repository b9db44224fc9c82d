/*
 * Uploads one file over FTP, with FileUploadListener receiving the transfer's callbacks. It takes
 * the user's own umid and phone from UMerCache, computes the file's MD5, creates a thumbnail from
 * the file name and hash, and picks a server host. It then calls FtpTransfer.upload. Any
 * exception, whether from the upload or from the preparation before it, posts what=5 to the
 * activity's uploadHandler.
 */
package cn.beldano.um3.ui;

import java.io.File;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.FileMd5Util;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.Logger;

 class FileUploadRunnable implements Runnable{

    final CreateMessageActivity_New1 activity;

    private final String filePath;

    FileUploadRunnable(final CreateMessageActivity_New1 activity,
                       final String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        try {
            File f = new File(filePath);

            if (f != null) {
                // The umid is turned into a string by concatenation and passed to the upload along
                // with the phone.
                String un = "" + (UMerCache.getInstance().getSelf()).getUmid();
                Logger.debug("--取到umid:"+un);
                String cun = UMerCache.getInstance().getSelf().getPhone();
                Logger.debug("--取到phone:"+cun);

                String md5 = FileMd5Util.getFileMd5(f.getPath());
                Logger.debug("--取到MD5:"+md5);
                Logger.debug("--生成缩略图");
                FileUtil.createThumbnail(activity.context,f.getName(),md5);
                Logger.debug("--取到pwd");

                // The host rotates over the first three activeHosts entries by serverContactCount;
                // for example a count of 7 picks index 7 % 3 = 1. The array therefore needs at
                // least three entries.
                String host = activity.app.activeHosts[activity.app.serverContactCount % 3];
                Logger.debug("--取到server");
                // The transfer reports start, progress, completion, failure and abort to
                // activity.uploadListener.
                FtpTransfer ftp = new FtpTransfer(activity.uploadListener);

                Logger.debug("--实例ftp");
                Logger.debug("--传输开始");
                try {
                    ftp.upload(this.filePath, un, cun, host,
                            MyApp.instance.ftpPort);
                } catch (Exception e) {
                    Logger.debug("--传输失败");
                    e.printStackTrace();
                    activity.uploadHandler.obtainMessage(5).sendToTarget();
                }
                Logger.debug("--传输结束");
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.uploadHandler.obtainMessage(5).sendToTarget();
        }
    }

}
