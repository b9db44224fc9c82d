/*
 * Decodes one image file into a small thumbnail on a background thread and caches it in the
 * adapter's thumbCache as a soft-referenced Drawable keyed by the path. Back on the UI thread, it
 * then asks the adapter's handler to redraw.
 */
package cn.beldano.um3.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import cn.beldano.um3.toolKits.UiUtils;

import java.lang.ref.SoftReference;

class ThumbnailTask extends AsyncTask {
	final FileNextAdapter adapter;

	ThumbnailTask(FileNextAdapter adapter) {
		this.adapter = adapter;
	}

	protected Boolean decodeThumbnail(String... params) {

		Boolean result = null;
		String url = params[0];

        BitmapFactory.Options opt = new BitmapFactory.Options();      
        opt.inJustDecodeBounds = true;      
        BitmapFactory.decodeFile(url, opt);  
        float realHeight = opt.outHeight;
        float realWinhth = opt.outWidth;
        //按45dp的高度计算采样率
        opt.inSampleSize = (int)(realHeight / UiUtils.dipToPx(adapter.context, 45.0f));  
        opt.inJustDecodeBounds = false;
        //decodeFile按采样率解析为Bitmap
        Bitmap bitmap = BitmapFactory.decodeFile(url, opt);
		
        //放入缩略图缓存
        if (bitmap != null) {
			Drawable d = new BitmapDrawable(bitmap);
			SoftReference<Drawable> sr = new SoftReference<Drawable>(d);

			adapter.thumbCache.put(url, sr);
		}

		// The result stays null on every path.
		return result;
	}

	protected void finishLoad(Boolean result) {
		// Message 0 triggers a redraw even when decoding failed and nothing was cached.
		adapter.handler.obtainMessage(0).sendToTarget();
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return decodeThumbnail((String) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
			
		finishLoad((Boolean) result);
		
		
	}
}
