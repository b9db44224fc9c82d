/*
 * Runnable that downloads one remote file over FTP to a path chosen by the caller, logging in with
 * the cached user's account and password.
 */
package cn.beldano.um3.service;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.FtpTransfer;
import cn.beldano.um3.toolKits.TransferListener;

class FileDownloadTask implements Runnable {

	final DownloadManager manager;
	private final String url;
	private final String path;

	private final TransferListener listener;

	FileDownloadTask(DownloadManager manager, TransferListener listener,
			String url, String path) {

		this.listener = listener;
		this.url = url;
		this.path = path;
		this.manager = manager;
	}

	@Override
	public void run() {

		FtpTransfer transfer = new FtpTransfer(listener);
		String ea = UMerCache.getInstance().getSelf().getAccount() + "";
		String pa = UMerCache.getInstance().getSelf().getPassword() + "";
		// Picks one of the first three active hosts by hostIndex modulo 3; for example, hostIndex
		// 4 selects index 1.
		String address =  MyApp.instance.activeHosts[MyApp.instance.hostIndex % 3];
		
		try {
			
			transfer.download(url, path, ea, pa, address, MyApp.instance.ftpPort);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
