/*
 * Runnable that downloads one remote image over FTP to a local path derived from its URL plus a
 * .jpg suffix. It logs in with the cached user's account and password on a host picked from the
 * active hosts.
 */
package cn.beldano.um3.service;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TransferListener;

class ImageDownloadTask implements Runnable {

	private final String url;
	final DownloadManager manager;
	private final TransferListener listener;

	ImageDownloadTask(DownloadManager manager, String url,
			TransferListener listener) {

		this.manager = manager;
		this.url = url;
		this.listener = listener;
	}

	@Override
	public void run() {

		String destPath = FileUtil.toLocalPath(url) + ".jpg";
		FtpTransfer transfer = new FtpTransfer(listener);
		String ea = UMerCache.getInstance().getSelf().getAccount() + "";
		String pa = UMerCache.getInstance().getSelf().getPassword() + "";
		// For example, hostIndex 5 picks activeHosts[2].
		String address =  MyApp.instance.activeHosts[MyApp.instance.hostIndex % 3];
			
		try {
			
			Logger.printToStdout("downloadpath:" + destPath);
			transfer.download(url, destPath, ea, pa, address, MyApp.instance.ftpPort);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
