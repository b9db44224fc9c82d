package cn.beldano.um3.toolKits;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Notice times for the message list: a time is read as the bits of a server day value, written as
 * "yyyy-MM-dd HH:mm:ss" and read back; a failed parse is left to the caller.
 */
public class StringHelper {

	public static boolean isNotEmpty(String s) {
		return StringUtils.isNotEmpty(s);
	}

	public static String formatTime(long bits) throws ParseException {
		return StringUtils.normalizeTime(bits);
	}

	public static Date parseDate(String s) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
	}
}
