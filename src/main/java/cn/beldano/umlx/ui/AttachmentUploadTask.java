/*
 * Uploads one local file over FTP from a worker thread. It uses the user's umid and phone from
 * UMerCache as credentials and one host from detail.app.activeHosts. Transfer callbacks go to
 * detail.imageUploadListener, which is handed to the FtpTransfer. If upload throws, the file's MD5
 * hex is marked -1 in the adapter's upStatuses, and message 0 asks detail.handler to redraw.
 */
package cn.beldano.umlx.ui;

import java.io.File;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.FileMd5Util;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TextCodec;

class AttachmentUploadTask implements Runnable {
	private final String path;
	final LXMultiMessageDetail detail;

	AttachmentUploadTask(final LXMultiMessageDetail detail, String path) {
		this.detail = detail;
		this.path = path;
	}

	@Override
	public void run() {
		try {
			File file = new File(path);

			if (file != null) {
				String umid = UMerCache.getInstance().getSelf().getUmid() + "";
				Logger.debug("--取到umid:" + umid);
				String phoneString = UMerCache.getInstance().getSelf().getPhone();
				Logger.debug("--取到phone:" + phoneString);
				byte[] pwd = TextCodec.toBytes(phoneString);
				// The MD5 hex is computed before the transfer because it is the key written to
				// upStatuses if upload throws.
				String fileidString = FileMd5Util.computeMd5Hex(file.getPath());
				Logger.debug("--取到pwd:" + (pwd != null ? "******" : "null"));
				// pick one of the three servers
				String server = detail.app.activeHosts[detail.app.serverContactCount % 3];
				Logger.debug("--取到server");
				FtpTransfer ftp=new FtpTransfer(this.detail.imageUploadListener);
				Logger.debug("--实例ftp");
				Logger.debug("--传输开始");
				try{
					ftp.upload(path, umid, phoneString, server, MyApp.instance.ftpPort);
				}catch(Exception e)
				{
					// With no adapter, a failed upload is only logged.
					if(detail.adapter!=null)
					{
						detail.adapter.upStatuses.put(fileidString, -1);
						detail.handler.obtainMessage(0).sendToTarget();
					}
					Logger.debug("--传输失败");
					e.printStackTrace();
				}
				// This is logged after a failure as well as after success.
				Logger.debug("--传输完成");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
