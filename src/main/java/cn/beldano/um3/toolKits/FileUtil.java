package cn.beldano.um3.toolKits;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import cn.beldano.um3.data.message.MessageAttachment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Files of chat attachments on the storage card, under &lt;card&gt;/umcall:
 * <ul>
 * <li>um_temp: pictures by name or by content MD5 (the FTP name), and their thumbnails, which
 * are named by the MD5;</li>
 * <li>download: files the user accepted (the inbox);</li>
 * <li>voice and other folders given by relative paths.</li>
 * </ul>
 * File info travels and is stored as "name:size", where size is text such as "1.2MB" (see
 * {@link #getFileInfo(String)} and {@link #parseFileInfo(String)}). Progress texts are whole or
 * one-decimal percentages without the "%" sign.
 */
public class FileUtil {

	private static final String ROOT = "umcall";
	private static final String TEMP = "um_temp";
	private static final String DOWNLOAD = "download";

	/** Longest side of a thumbnail. */
	private static final int THUMBNAIL_SIDE = 640;

	/** Files from 1 MB up are decoded at half size. */
	private static final long LARGE_FILE = 1024L * 1024;

	private static final String[] IMAGE = { "jpg", "jpeg", "png", "gif", "bmp", "webp", "pic" };
	private static final String[] VIDEO = { "mp4", "3gp", "avi", "rm", "rmvb", "mkv", "mov",
			"wmv", "flv", "mpg", "mpeg" };
	private static final String[] MUSIC = { "mp3", "wav", "amr", "aac", "ogg", "m4a", "wma",
			"mid", "midi", "flac" };
	private static final String[] OFFICE = { "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf",
			"txt", "wps", "rtf" };

	/** Thumbnails decoded by getThumbnail, until flush or clearCache. */
	private static final HashMap<String, Bitmap> thumbnails = new HashMap<String, Bitmap>();

	/** Folders first, then by name ignoring case. */
	public static final Comparator<MessageAttachment> fileComparator = new Comparator<MessageAttachment>() {
		@Override
		public int compare(MessageAttachment a, MessageAttachment b) {
			// The explorer marks folders with selected = true.
			if (a.isSelected() != b.isSelected())
				return a.isSelected() ? -1 : 1;
			return a.getName().compareToIgnoreCase(b.getName());
		}
	};

	// ===== folders =====

	/** &lt;card&gt;/umcall/&lt;relative&gt;, made when missing; null without a card. */
	private static File folder(String relative) {
		if (!NetworkUtil.isSdCardMounted())
			return null;
		File dir = new File(Environment.getExternalStorageDirectory(), ROOT
				+ (relative.length() > 0 ? "/" + relative : ""));
		if (!dir.exists() && !dir.mkdirs())
			return null;
		return dir;
	}

	/** The inbox folder, or null without a card. */
	public static String getDownloadPath() {
		File dir = folder(DOWNLOAD);
		return dir == null ? null : dir.getPath();
	}

	public static String getDownloadDir() {
		return getDownloadPath();
	}

	/** Where an accepted file of this name is saved; null without a card. */
	public static String getLocalSavePath(String name) {
		String dir = getDownloadPath();
		return dir == null ? null : dir + "/" + name;
	}

	/**
	 * &lt;card&gt;/umcall/&lt;relative path&gt;, e.g. "voice/a.amr", with its folder made; "" without
	 * a card.
	 */
	public static String getSavePath(String relative) {
		File file = new File(relative);
		String parent = file.getParent();
		File dir = folder(parent == null ? "" : parent);
		return dir == null ? "" : new File(dir, file.getName()).getPath();
	}

	public static String getSdPath(String relative) {
		return getSavePath(relative);
	}

	public static String buildPath(String relative) {
		return getSavePath(relative);
	}

	public static String getFilePath(String relative) {
		return getSavePath(relative);
	}

	/** The picture folder path for a transfer name (the MD5), e.g. &lt;card&gt;/umcall/um_temp/&lt;md5&gt;. */
	public static String toLocalPath(String url) {
		return getSavePath(TEMP + "/" + new File(url).getName());
	}

	/** A new empty file of this name in the picture folder; null without a card or on failure. */
	public static File createFile(String name) {
		File dir = folder(TEMP);
		if (dir == null)
			return null;
		File file = new File(dir, name);
		try {
			if (file.exists() || file.createNewFile())
				return file;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** The file path of a "file://" uri text. */
	public static String getPathFromUri(String uri) {
		if (uri == null)
			return null;
		Uri u = Uri.parse(uri);
		return u.getPath() != null ? u.getPath() : uri;
	}

	// ===== file info =====

	/** [name, size text] of the file, or null when it does not exist. */
	public static ArrayList<String> getFileInfo(String path) {
		if (path == null)
			return null;
		File file = new File(path);
		if (!file.isFile())
			return null;
		ArrayList<String> info = new ArrayList<String>();
		info.add(file.getName());
		info.add(StringUtils.formatSize(file.length()));
		return info;
	}

	public static ArrayList<String> getImageInfo(String path) {
		return getFileInfo(path);
	}

	public static ArrayList<String> getFileBlocks(String path) {
		return getFileInfo(path);
	}

	public static ArrayList<String> splitFile(String path) {
		return getFileInfo(path);
	}

	public static ArrayList<String> extractTags(String path) {
		return getFileInfo(path);
	}

	public static ArrayList<String> readPathList(String path) {
		return getFileInfo(path);
	}

	public static ArrayList<String> readPathArray(String path) {
		return getFileInfo(path);
	}

	/** The parts of a file info text, split at ':'. */
	public static ArrayList<String> parseFileInfo(String info) {
		ArrayList<String> list = new ArrayList<String>();
		if (info != null) {
			for (String part : info.split(":"))
				list.add(part);
		}
		return list;
	}

	/** The parts joined with ':'; "" for null. */
	public static String join(List<String> parts) {
		StringBuilder sb = new StringBuilder();
		if (parts != null) {
			for (int i = 0; i < parts.size(); i++) {
				if (i > 0)
					sb.append(':');
				sb.append(parts.get(i));
			}
		}
		return sb.toString();
	}

	public static String joinFileBlocks(List<String> parts) {
		return join(parts);
	}

	public static String joinList(List<String> parts) {
		return join(parts);
	}

	public static String joinTags(List<String> parts) {
		return join(parts);
	}

	public static String formatImageInfo(List<String> parts) {
		return join(parts);
	}

	public static String listToString(List<String> parts) {
		return join(parts);
	}

	// ===== types =====

	/** The text after the last dot, without it; "" when there is none. */
	public static String getExtension(String name) {
		if (name == null)
			return "";
		String n = new File(name).getName();
		int dot = n.lastIndexOf('.');
		return dot < 0 ? "" : n.substring(dot + 1);
	}

	private static boolean hasExtension(String name, String[] extensions) {
		String ext = getExtension(name).toLowerCase(Locale.US);
		for (String e : extensions) {
			if (e.equals(ext))
				return true;
		}
		return false;
	}

	public static boolean isImage(String name) {
		return hasExtension(name, IMAGE);
	}

	public static boolean isImageFile(String name) {
		return isImage(name);
	}

	public static boolean isVideo(String name) {
		return hasExtension(name, VIDEO);
	}

	public static boolean isVideoFile(String name) {
		return isVideo(name);
	}

	public static boolean isMusic(String name) {
		return hasExtension(name, MUSIC);
	}

	public static boolean isMusicFile(String name) {
		return isMusic(name);
	}

	public static boolean isAudioFile(String name) {
		return isMusic(name);
	}

	public static boolean isOffice(String name) {
		return hasExtension(name, OFFICE);
	}

	public static boolean isOfficeFile(String name) {
		return isOffice(name);
	}

	public static boolean isDocumentFile(String name) {
		return isOffice(name);
	}

	/** 1 MB or more. */
	public static boolean isLargeFile(String path) {
		return path != null && new File(path).length() >= LARGE_FILE;
	}

	public static boolean isLargeImage(String path) {
		return isLargeFile(path);
	}

	// ===== pictures and thumbnails =====

	/**
	 * Makes the thumbnail &lt;card&gt;/umcall/um_temp/&lt;md5&gt; from the picture of that folder
	 * named fileName, scaled down to at most 640 pixels on its longest side. Nothing happens when
	 * the picture cannot be read.
	 */
	public static void createThumbnail(Context context, String fileName, String md5) {
		File dir = folder(TEMP);
		if (dir == null)
			return;
		String source = new File(dir, fileName).getPath();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(source, options);
		if (options.outWidth <= 0 || options.outHeight <= 0)
			return;
		options.inSampleSize = BitmapUtil.computeSampleSize(options, -1, THUMBNAIL_SIDE
				* THUMBNAIL_SIDE * 4);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(source, options);
		if (bitmap == null)
			return;
		int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (side > THUMBNAIL_SIDE) {
			float scale = THUMBNAIL_SIDE / (float) side;
			bitmap = Bitmap.createScaledBitmap(bitmap,
					Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		}
		BitmapUtil.saveToFile(new File(dir, md5), bitmap);
		synchronized (thumbnails) {
			thumbnails.remove(md5);
		}
	}

	public static void saveThumbnail(Context context, String fileName, String md5) {
		createThumbnail(context, fileName, md5);
	}

	public static void saveImage(Context context, String fileName, String md5) {
		createThumbnail(context, fileName, md5);
	}

	public static void copyImage(Context context, String fileName, String md5) {
		createThumbnail(context, fileName, md5);
	}

	/** Decodes &lt;card&gt;/umcall/&lt;folder&gt;/&lt;name&gt;; null when missing. */
	public static Bitmap loadThumbnail(String folder, String name) {
		File dir = folder(folder);
		if (dir == null)
			return null;
		return BitmapFactory.decodeFile(new File(dir, name).getPath());
	}

	public static Bitmap loadBitmap(String folder, String name) {
		return loadThumbnail(folder, name);
	}

	/** The thumbnail of a picture message by its transfer name, as getThumbnail. */
	public static Bitmap loadThumbnail(String url) {
		return getThumbnail(url);
	}

	/** The thumbnail of a picture message by its transfer name, kept until flush. */
	public static Bitmap getThumbnail(String url) {
		if (url == null)
			return null;
		synchronized (thumbnails) {
			Bitmap bitmap = thumbnails.get(url);
			if (bitmap == null) {
				bitmap = loadThumbnail(TEMP, new File(url).getName());
				if (bitmap != null)
					thumbnails.put(url, bitmap);
			}
			return bitmap;
		}
	}

	/** Forgets the decoded thumbnails, so the next list refresh reads them again. */
	public static void flush() {
		synchronized (thumbnails) {
			thumbnails.clear();
		}
	}

	public static void clearCache() {
		flush();
	}

	// ===== opening =====

	/** Shows the file in an app that takes its type. */
	public static void open(File file, Context context) {
		String ext = getExtension(file.getName()).toLowerCase(Locale.US);
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openFile(File file, Context context) {
		open(file, context);
	}

	// ===== progress =====

	/** Whole percent of current in total, e.g. "45"; "0" while total is unknown. */
	public static String formatProgress(int current, int total) {
		if (total <= 0)
			return "0";
		return String.valueOf((int) (current * 100L / total));
	}

	public static String getPercentage(int current, int total) {
		return formatProgress(current, total);
	}

	public static String getPercent(int current, int total) {
		return formatProgress(current, total);
	}

	public static String formatPercent(int current, int total) {
		return formatProgress(current, total);
	}

	public static String getProgressText(int current, int total) {
		return formatProgress(current, total);
	}

	/** Percent with one decimal, e.g. "45.3"; "0.0" while total is unknown. */
	public static String formatProgressPrecise(int current, int total) {
		if (total <= 0)
			return "0.0";
		return String.format(Locale.US, "%.1f", current * 100.0 / total);
	}
}
