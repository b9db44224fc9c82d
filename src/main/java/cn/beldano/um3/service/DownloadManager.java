/*
 * Queues each download as a task on a thread pool, so the transfer runs off the caller's thread;
 * download saves to a path derived from the URL, and downloadTo saves to the caller's path.
 */
package cn.beldano.um3.service;

import cn.beldano.um3.toolKits.TransferListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {

	public static TransferListener defaultListener = new DefaultDownloadListener();

	private ExecutorService executor;

	public DownloadManager(){

		// At most 50 transfers run at once; later ones wait in the pool's queue.
		executor = Executors.newFixedThreadPool(50);
	}

	private void queueDownload(final String url, final TransferListener listener){
		executor.submit(new ImageDownloadTask(this, url, listener));
	}

	private void queueDownloadTo(final String savePath, final String url, final TransferListener listener){
		executor.submit(new FileDownloadTask(this, listener, url, savePath));
	}

	public void download(String urlPath, TransferListener listener){

		queueDownload(urlPath, listener);
	}

	public void downloadTo(String path, String urlPath,TransferListener listener){

		queueDownloadTo(path, urlPath, listener);
	}
	

}
