package cn.beldano.um3.toolKits;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps to bytes, files and drawables and back. Bytes and files are JPEG at full quality.
 */
public class BitmapUtil {

	/** Longest side of a processed avatar photo. */
	private static final int AVATAR_SIDE = 320;

	/** JPEG bytes of the bitmap; empty for null. */
	public static byte[] toBytes(Bitmap bitmap) {
		if (bitmap == null)
			return new byte[0];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	public static byte[] toByteArray(Bitmap bitmap) {
		return toBytes(bitmap);
	}

	/** Null when the bytes are no image. */
	public static Bitmap toBitmap(byte[] data) {
		if (data == null || data.length == 0)
			return null;
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static Drawable toDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}

	public static Drawable toDrawable(Context context, Bitmap bitmap) {
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/** The drawable's own bitmap, or the drawable drawn at its size. */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null)
			return null;
		if (drawable instanceof BitmapDrawable)
			return ((BitmapDrawable) drawable).getBitmap();
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/** Writes the bitmap to the file as JPEG; false when the bitmap is null or writing fails. */
	public static boolean saveToFile(File file, Bitmap bitmap) {
		if (file == null || bitmap == null)
			return false;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			return ok;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static boolean save(File file, Bitmap bitmap) {
		return saveToFile(file, bitmap);
	}

	/** An avatar photo scaled down so that its longest side is at most 320 pixels. */
	public static Bitmap processBitmap(Bitmap bitmap) {
		if (bitmap == null)
			return null;
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int side = Math.max(w, h);
		if (side <= AVATAR_SIDE)
			return bitmap;
		float scale = AVATAR_SIDE / (float) side;
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
				Math.max(1, Math.round(h * scale)), true);
	}

	/**
	 * inSampleSize for decoding the image measured in options so that its shorter side stays
	 * about minSideLength (-1 for no limit) and it has at most maxNumOfPixels pixels (-1 for no
	 * limit). Sizes up to 8 are powers of two, larger ones multiples of 8.
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength,
			int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		int lower = maxNumOfPixels < 0 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upper = minSideLength < 0 ? 128 : (int) Math.min(Math.floor(w / minSideLength),
				Math.floor(h / minSideLength));
		int initial;
		if (upper < lower)
			initial = lower;
		else if (maxNumOfPixels < 0 && minSideLength < 0)
			initial = 1;
		else if (minSideLength < 0)
			initial = lower;
		else
			initial = upper;
		if (initial <= 8) {
			int size = 1;
			while (size < initial)
				size <<= 1;
			return size;
		}
		return (initial + 7) / 8 * 8;
	}
}
