/*
 * Static logging front end over android.util.Log that also records each line as a LogEntry in
 * MyApp's debug list. Each level comes in up to three forms: a Context form that tags with the
 * context's class name, a text-only form that uses defaultTag, and a form taking an explicit tag.
 * All of them end in log. INFO_TO_SD also appends the line to a file on external storage.
 */
package cn.beldano.um3.toolKits;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import cn.beldano.um3.data.MyApp;
import cn.beldano.umlx.config.LogEntry;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {

public static void placeholder(String classname){
	
	return;
}
	/**
	 * While this is false, log returns at once, so nothing reaches logcat, the file or the debug
	 * list.
	 */
	private static boolean enabled = false;

	public static boolean traceCaller = false;

	private static String defaultTag = "o";

	/**
	 * Takes the class of the bottom stack frame, the thread's entry point, and writes every frame
	 * at verbose level; it calls the tag form of verbose, which skips updateTag, so it does not
	 * recurse.
	 */
	public static String getCallerClassName() {

		StackTraceElement[] stElements = Thread.getAllStackTraces().get(
				Thread.currentThread());
		String caller = stElements[stElements.length - 1].getClassName();
		for (StackTraceElement element : stElements)
			verbose("StackTrace", ">>" + element.getClassName() + "."
					+ element.getMethodName());
		return caller;

	}

	public static String getContextClassName(Context context) {
		String caller = context.getClass().getName();
		// The substring keeps the leading dot, so "a.b.MainActivity" gives ".MainActivity".
		return caller.substring(caller.lastIndexOf("."));
	}

	@SuppressLint("SimpleDateFormat")
	public static void log(int level, String tag, String text) {
		if (!enabled)
			return;

		LogEntry entry = new LogEntry();

		switch (level) {
		case INFO:
			Log.i(tag, text);
			entry.setLevel("i");
			break;
		// Writes to logcat and, when the card is mounted, appends "[MM-dd hh:mm:ss]" plus the text
		// and CRLF to umcall/network.txt; write errors are only printed. The entry gets no level
		// here and stores the timestamped text.
		case INFO_TO_SD:
			Log.i(tag, text);
			if (isSdCardMounted()) {
				File sd = new File(Environment.getExternalStorageDirectory()
						+ "/umcall");
				if (ensureDirectory(sd, true)) {
					String logFileName = sd.getPath() + "/" + "network.txt";
					Date date;
					try {
						date = new Date();
						SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
						String dateString = format.format(date);
						text = "[" + dateString + "]" + text + "\r\n";
						FileWriter fWriter;
						fWriter = new FileWriter(logFileName, true);
						fWriter.write(text);
						fWriter.close();
					} catch (Exception e2) {

						e2.printStackTrace();
					}
				}
			}

			break;
		case DEBUG:
			Log.d(tag, text);
			entry.setLevel("d");
			break;
		case ERROR:
			Log.e(tag, text);
			entry.setLevel("e");
			break;
		case WARN:
			Log.w(tag, text);
			entry.setLevel("w");
			break;
		case VERBOSE:
			Log.v(tag, text);
			entry.setLevel("v");
			break;
		case PRINT_TO_STD:
			System.out.println(text);
			entry.setLevel("o");
			break;
		}

		entry.setTime(System.currentTimeMillis());
		entry.setTag(tag);
		entry.setMessage(text);
		// Needs MyApp.instance to exist; each enabled call adds one entry, whatever the level.
		MyApp.instance.addDebugEntry(entry);
		

	}

	private static final int INFO = 1;

	private static final int DEBUG = 2;

	private static final int ERROR = 3;

	private static final int WARN = 4;

	private static final int VERBOSE = 5;

	private static final int PRINT_TO_STD = 6;

	private static final int INFO_TO_SD = 7;

	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static boolean ensureDirectory(File path, boolean create) {
		// An existing directory gives true; otherwise mkdir is tried only when create is set, and
		// it makes just the last path level.
		return (path.exists() && path.isDirectory()) ? true : create ? path
				.mkdir() : false;
	}

	public static void info(Context context, String text) {
		info(getContextClassName(context), text);
	}

	public static void info(String text) {
		updateTag();
		info(defaultTag, text);
	}

	public static void info(String tag, String text) {
		log(INFO, tag, text);
	}

	/**
	 * With traceCaller set, the next text-only call is tagged with the caller's class name;
	 * otherwise defaultTag keeps its last value.
	 */
	public static void updateTag() {
		if (traceCaller) {
			defaultTag = getCallerClassName();
		}
	}

	public static void debug(Context context, String text) {
		debug(getContextClassName(context), text);
	}

	public static void debug(String text) {
		updateTag();
		debug(defaultTag, text);
	}

	public static void debug(String tag, String text) {
		log(DEBUG, tag, text);
	}

	public static void error(Context context, String text) {
		error(getContextClassName(context), text);
	}

	public static void error(String text) {
		updateTag();
		error(defaultTag, text);
	}

	public static void error(String tag, String text) {
		log(ERROR, tag, text);
	}

	public static void warn(String text) {
		updateTag();
		warn(defaultTag, text);
	}

	public static void warn(String tag, String text) {
		log(WARN, tag, text);
	}

	public static void verbose(String text) {
		updateTag();
		verbose(defaultTag, text);
	}

	public static void verbose(String tag, String text) {
		log(VERBOSE, tag, text);
	}

	public static void printToStdout(String text) {
		updateTag();
		log(PRINT_TO_STD, defaultTag, text);
	}

	/** Logs at info level. */
	public static void log(String text) {
		info(text);
	}

	public static void log(String tag, String text) {
		info(tag, text);
	}

	/** A remark worth keeping, at info level. */
	public static void note(String text) {
		info(text);
	}

	/** Step-by-step tracing, at debug level. */
	public static void trace(String text) {
		debug(text);
	}
}
