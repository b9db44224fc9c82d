/*
 * Background worker for AsyncImageLoader: run fetches one image through the loader, stores it in
 * the loader's cache as a soft reference keyed by URL, then posts it as the message obj with what
 * 0 to the handler, which passes it on from its own thread.
 */
package cn.beldano.um3.toolKits;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ImageDownloadThread extends Thread {
	  final AsyncImageLoader loader;
	private final String imageUrl;
	private final Handler handler;

	ImageDownloadThread(AsyncImageLoader loader, String imageUrl,
			Handler handler) {
		this.loader = loader;
		this.imageUrl = imageUrl;
		this.handler = handler;
	}

	@Override
	  public void run() {
	    System.out.println("AsyncImageLoader   Thread.run() imageUrl=" + this.imageUrl);
	    Drawable drawable = this.loader.loadImageFromUrl(this.imageUrl);
	    this.loader.cache.put(this.imageUrl, new SoftReference<Drawable>(drawable));
	    Message message = this.handler.obtainMessage(0, drawable);
	    this.handler.sendMessage(message);
	  }
	}
