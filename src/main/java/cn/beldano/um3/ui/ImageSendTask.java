/*
 * Uploads one image file over FTP, with the activity's imageTransferListener reporting progress.
 * Unlike the file and voice tasks, it derives its key itself by hashing the file. If upload
 * throws, it marks that key -1 in the adapter's upStatus and posts message 0, but it posts no
 * message 2.
 */
package cn.beldano.um3.ui;

import java.io.File;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.FileMd5Util;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.Logger;

/**
 * 通过 FTP 上传图片文件，上传失败时将该文件标记为失败并刷新界面。
 */
class ImageSendTask implements Runnable {
	final MessageDetailActivity activity;
	private final String filePath;
	
	ImageSendTask(MessageDetailActivity activity, String picSDFile) {
		this.activity = activity;
		this.filePath  = picSDFile;
	}

	@Override
	public void run() {
		try {
			File sfile = new File(filePath);
			if (sfile != null) {
				String umid = "" + UMerCache.getInstance().getSelf().getUmid();
				Logger.debug("--取到umid:" + umid);
				String phone = UMerCache.getInstance().getSelf().getPhone();
				Logger.debug("--取到phone:" + phone);
				// 文件的 MD5 作为上传状态的键
				String hash = FileMd5Util.computeMd5Hex(sfile.getPath());
				Logger.debug("--取到pwd");
				// The modulo keeps the index within the first three hosts; for example, a count of
				// 4 picks activeHosts[1].
				String server = activity.app3.activeHosts[activity.app3.serverContactCount % 3];
				Logger.debug("--取到server");

				FtpTransfer ftpSendFile = new FtpTransfer(activity.imageTransferListener);
				Logger.debug("--实例ftp");

				Logger.debug("--传输开始");
				try {
					// The FTP port is 21 unless a setting changes it. Any exception marks this image's
					// hash as -1 (failed) and triggers a list refresh.
					ftpSendFile.upload(filePath, umid, phone, server, MyApp.instance.ftpPort);
				} catch (Exception e) {
					// When there is no adapter, nothing records the failure; it is only logged.
					if (activity.messageAdapter != null) {
						activity.messageAdapter.upStatus.put(hash, -1);
						activity.handler.obtainMessage(0).sendToTarget();
					}
					Logger.debug("--传输失败");
					e.printStackTrace();
				}
				Logger.debug("--传输完成");
			}
		} catch (Exception e) {
			// Errors before the upload, such as hashing the file, only print a trace.
			e.printStackTrace();
		}
	}
}
