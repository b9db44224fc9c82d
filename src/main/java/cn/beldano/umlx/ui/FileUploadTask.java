/*
 * Uploads the file at path over FTP on a worker thread, with detail.fileUploadListener receiving
 * the transfer callbacks. Credentials are the user's umid and phone from UMerCache, and the host
 * comes from activeHosts. If upload throws, the catch does for key what FileUploadListener does on
 * failure: stores -1 in expressionCodes, removes key from blockedSet, and posts message 0 and then
 * message 2 with an error text.
 */
package cn.beldano.umlx.ui;

import android.os.Message;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.Logger;

class FileUploadTask implements Runnable {
	private final String path;
	private final String key;
	final LXMultiMessageDetail detail;

	FileUploadTask(final LXMultiMessageDetail detail,String path,String key) {
		this.detail = detail;
		this.path = path;
		this.key=key;
	}

	@Override
	public void run() {
		try {

				String umid = UMerCache.getInstance().getSelf().getUmid() + "";
				Logger.debug("--取到umid:" + umid+" path:"+path);
				String phoneString = UMerCache.getInstance().getSelf().getPhone();
				Logger.debug("--取到phone:" + phoneString);
				// pick one of the three servers
				String server = detail.app.activeHosts[detail.app.serverContactCount % 3];
				Logger.debug("--取到server");
				FtpTransfer ftp=new FtpTransfer(this.detail.fileUploadListener);
				Logger.debug("--实例ftp");
				Logger.debug("--传输开始");
				try{
					ftp.upload(path, umid, phoneString, server, MyApp.instance.ftpPort);
				}
				catch(Exception e)
				{
					// The status is written before message 0 is sent, so the redraw sees -1.
					MyApp.instance.expressionCodes.put(key,  -1);
					MyApp.instance.blockedSet.remove(key);
					Message hmsg=detail.handler.obtainMessage();
					hmsg.what=0;
					hmsg.sendToTarget();
					
					
					Message msg=detail.handler.obtainMessage();
					msg.what=2;
					msg.obj="文件上传出错";
					msg.sendToTarget();		
					Logger.debug("Exception--传输失败");
					e.printStackTrace();
				}
				// This is logged whether or not upload threw.
				Logger.debug("--传输完成");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
