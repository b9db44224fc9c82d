/*
 * Loads Drawables from URLs. loadDrawable answers from a URL-keyed map of soft references when the
 * Drawable is still alive. Otherwise it starts an ImageDownloadThread carrying an
 * AsyncImageHandler built from the callback, and returns null. loadImageFromUrl opens the URL,
 * decodes the stream and closes it; being synchronized, its calls on the shared getInstance object
 * run one at a time.
 */
package cn.beldano.um3.toolKits;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * This class downloads image in background thread to avoid UI lock 
 * It also keeps all bitmaps in cache, to avoid multiple downloading them
 *
 */
public class AsyncImageLoader {

	public static AsyncImageLoader instance = null;
	
	// 对图片的缓存
	HashMap<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();
	
	private AsyncImageLoader() {
		super();
	}

	public static AsyncImageLoader getInstance() {
		if (instance == null)
			instance = new AsyncImageLoader();
		return instance;
	}

	/**
	 * 
	 * @param url 图片url地址
	 * @return Drawable
	 */
	public synchronized Drawable loadImageFromUrl(String url) {
		System.out.println("AsyncImageLoader   loadImageFromUrl() url = " + url);
		URL m;
		InputStream i = null;
		try {
			m = new URL(url);
			i = m.openConnection().getInputStream();
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Drawable d;
		try {
			d = Drawable.createFromStream(i, "src");
		} finally {
			if (i != null) {
				try {
					i.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return d;
	}

	/**
	 * 
	 * @param imageURL 图片url地址
	 * @param callback 回调接口
	 * @return
	 */
	public Drawable loadDrawable(final String imageURL,final ImageCallback callback) {
		Logger.warn("loadDrawable " + imageURL);
		
			if (cache.containsKey(imageURL)) {
				
				// 从缓存中获取
				SoftReference<Drawable> softReference = cache.get(imageURL);
				// get() returns null once the reference has been cleared; the code then falls
				// through to a fresh download.
				Drawable drawable = softReference.get();
				
				if (drawable != null) {
					return drawable;
				}
				
			}
			
			final AsyncImageHandler imageLoadTask = new AsyncImageHandler(this, callback,
						imageURL);
				
			// A null return means the image is not ready yet; the result is handed to
			// imageLoadTask instead.
			new ImageDownloadThread(this, imageURL, imageLoadTask).start();
			
			return null;
	}

}
