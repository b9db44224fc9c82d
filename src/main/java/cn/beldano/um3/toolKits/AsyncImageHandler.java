/*
 * Delivers a downloaded image to an ImageCallback on the thread of this handler's looper:
 * handleMessage casts the message's obj to a Drawable and passes it on with the URL fixed at
 * construction.
 */
package cn.beldano.um3.toolKits;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class AsyncImageHandler extends Handler {
	  final AsyncImageLoader loader;
	private final ImageCallback callback;
	private final String imageUrl;

	AsyncImageHandler(AsyncImageLoader loader, ImageCallback callback,
			String imageUrl) {
		this.loader = loader;
		this.callback = callback;
		this.imageUrl = imageUrl;
	}

	@Override
	  public void handleMessage(Message message) {
	    System.out.println("AsyncImageLoader   handleMessage() ");
	    this.callback.onImageLoaded((Drawable) message.obj, this.imageUrl);
	  }
	}
