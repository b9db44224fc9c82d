package cn.beldano.um3.toolKits;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Text helpers shared by the whole client: empty checks, number and mail checks, date text and
 * the server's time values, sizes, durations and the text shown on round avatars.
 * <p>
 * Server times travel as day values: an 8-byte double counting days (with the time of day as the
 * fraction) since 1899-12-30 00:00 of the local wall clock. Some packets carry the raw bits of
 * that double in a long (see PlanHelper.doubleToLong); {@link #toDate(long)},
 * {@link #convertTime(long)} and {@link #convertTimestamp(long)} read those.
 */
public class StringUtils {

	public static final String errorMessage = "请求失败，请稍后再试";
	public static final String noResponsePrompt = "服务器无响应，请稍后再试";
	public static final String notActivatedTip = "未连接到服务器，请稍后再试";
	public static final String noDataPrompt = "暂无数据";
	public static final String noDataMessage = "暂无数据";
	public static final String NO_RECOMMEND_TIP = "暂无推荐";

	private static final long MILLIS_PER_DAY = 24L * 3600 * 1000;

	private static final String[] DATE_PATTERNS = new String[] { "yyyy-MM-dd HH:mm:ss",
			"yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
	private static final Pattern LANDLINE = Pattern.compile("^0\\d{9,11}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
	private static final Pattern ALNUM = Pattern.compile("^[A-Za-z0-9]+$");
	private static final Pattern DIGITS = Pattern.compile("^\\d+$");
	private static final Pattern IPV4 = Pattern
			.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
	private static final Pattern WEB_URL = Pattern.compile("(?i)(https?://|www\\.)\\S+");

	// ===== empty checks =====

	/** Null or zero length. Blanks count as text. */
	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence s) {
		return !isEmpty(s);
	}

	/** True when something other than white space is left. */
	public static boolean isNotBlank(CharSequence s) {
		return s != null && s.toString().trim().length() > 0;
	}

	public static boolean hasText(CharSequence s) {
		return isNotBlank(s);
	}

	public static boolean hasValue(CharSequence s) {
		return isNotBlank(s);
	}

	public static boolean isValidText(CharSequence s) {
		return isNotBlank(s);
	}

	// ===== numbers, accounts, mail =====

	/** Drops spaces and dashes and one leading +86, 0086 or 86 in front of a mobile number. */
	private static String plainNumber(String s) {
		String n = s.trim().replace(" ", "").replace("-", "");
		if (n.startsWith("+86"))
			n = n.substring(3);
		else if (n.startsWith("0086"))
			n = n.substring(4);
		else if (n.startsWith("86") && n.length() == 13)
			n = n.substring(2);
		return n;
	}

	/**
	 * A mobile number (11 digits starting with 1) or a landline with its area code (0 and 9 to 11
	 * more digits). Short digit strings such as umids ("800", "1225855") are not phone numbers.
	 */
	public static boolean isPhoneNumber(String s) {
		if (s == null)
			return false;
		String n = plainNumber(s);
		return MOBILE.matcher(n).matches() || LANDLINE.matcher(n).matches();
	}

	public static boolean isValidNumber(String s) {
		return isPhoneNumber(s);
	}

	/** A mobile number: 11 digits starting with 1, optionally after +86. */
	public static boolean isMobile(String s) {
		return s != null && MOBILE.matcher(plainNumber(s)).matches();
	}

	public static boolean isValidPhone(String s) {
		return isMobile(s);
	}

	/** Members picked for a circle invitation must have a mobile number. */
	public static boolean isCircleNumber(String s) {
		return isMobile(s);
	}

	/** An account is usable when it is a mobile number (a pending "(待验证)" account is not). */
	public static boolean isValidAccount(String s) {
		return isMobile(s);
	}

	public static boolean isAlphanumeric(String s) {
		return s != null && ALNUM.matcher(s).matches();
	}

	public static boolean isAlphaNumeric(String s) {
		return isAlphanumeric(s);
	}

	public static boolean isNumeric(String s) {
		return s != null && DIGITS.matcher(s).matches();
	}

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s.trim()).matches();
	}

	public static boolean isEmailFormat(String s) {
		return isEmail(s);
	}

	public static boolean isEmailAddress(String s) {
		return isEmail(s);
	}

	public static boolean isValidIp(String s) {
		return s != null && IPV4.matcher(s.trim()).matches();
	}

	public static boolean hasWebUrl(String s) {
		return s != null && WEB_URL.matcher(s).find();
	}

	/** File info is "name:size[:path...]", see FileUtil.getFileInfo. */
	public static boolean isFileInfo(String s) {
		return s != null && s.split(":").length >= 2;
	}

	// ===== avatar text =====

	/**
	 * The first character of a name for a round avatar, upper-cased when it is a letter. Names that
	 * start with anything other than a letter or a Chinese character (numbers, "+") give "".
	 */
	public static String getIconText(String name) {
		if (name == null)
			return "";
		String s = name.trim();
		if (s.length() == 0)
			return "";
		char c = s.charAt(0);
		if (Character.isLetter(c))
			return String.valueOf(c).toUpperCase(Locale.US);
		return "";
	}

	public static String getDisplayText(String name) {
		return getIconText(name);
	}

	public static String toIconText(String name) {
		return getIconText(name);
	}

	public static String getInitial(String name) {
		return getIconText(name);
	}

	/** Circle types 1 家人, 2 同学, 3 朋友, 4 同事, 5 组织; anything else is 团体. */
	public static String getCircleTypeName(int type) {
		switch (type) {
		case 1:
			return "家人";
		case 2:
			return "同学";
		case 3:
			return "朋友";
		case 4:
			return "同事";
		case 5:
			return "组织";
		default:
			return "团体";
		}
	}

	public static String circleTypeName(int type) {
		return getCircleTypeName(type);
	}

	public static String circleTypeIcon(int type) {
		return getCircleTypeName(type);
	}

	public static String iconText(int type) {
		return getCircleTypeName(type);
	}

	// ===== lengths and small text jobs =====

	/** Each character outside ASCII counts 2, so 20 means 10 Chinese characters. */
	public static int getDisplayLength(String s) {
		if (s == null)
			return 0;
		int n = 0;
		for (int i = 0; i < s.length(); i++)
			n += s.charAt(i) < 0x80 ? 1 : 2;
		return n;
	}

	public static int getWordCount(String s) {
		return getDisplayLength(s);
	}

	public static int getByteLength(String s) {
		return getDisplayLength(s);
	}

	/** s cut at a character boundary until its getBytes() takes at most max bytes. */
	public static String cutToBytes(String s, int max) {
		while (s.getBytes().length > max)
			s = s.substring(0, s.offsetByCodePoints(s.length(), -1));
		return s;
	}

	/**
	 * Masks a number, keeping the first 3 and last 4 characters: "13812345678" gives
	 * "138****5678". Numbers of 7 characters or fewer are masked whole.
	 */
	public static String mask(String s, String m) {
		if (s == null)
			return "";
		StringBuilder sb = new StringBuilder();
		int len = s.length();
		for (int i = 0; i < len; i++) {
			if (len > 7 && (i < 3 || i >= len - 4))
				sb.append(s.charAt(i));
			else
				sb.append(m);
		}
		return sb.toString();
	}

	/** A new modifiable list holding the array's items in order. */
	public static List<String> toList(String[] items) {
		List<String> list = new ArrayList<String>();
		if (items != null) {
			for (String item : items)
				list.add(item);
		}
		return list;
	}

	/** prefix plus the current time to the millisecond, e.g. "pic_20130805120102345". */
	public static String buildFileName(String prefix) {
		return prefix + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
	}

	public static String createFileName(String prefix) {
		return buildFileName(prefix);
	}

	public static String generateFileName(String prefix) {
		return buildFileName(prefix);
	}

	public static String generateName(String prefix) {
		return buildFileName(prefix);
	}

	// ===== sizes, durations, distances =====

	/** Bytes as "512B", "1.5KB", "2.3MB" or "1.1GB". */
	public static String formatSize(long bytes) {
		DecimalFormat df = new DecimalFormat("0.#");
		if (bytes < 1024)
			return bytes + "B";
		if (bytes < 1024L * 1024)
			return df.format(bytes / 1024.0) + "KB";
		if (bytes < 1024L * 1024 * 1024)
			return df.format(bytes / (1024.0 * 1024)) + "MB";
		return df.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
	}

	public static String formatFileSize(long bytes) {
		return formatSize(bytes);
	}

	public static String formatTraffic(long bytes) {
		return formatSize(bytes);
	}

	/** Seconds as "mm:ss", or "h:mm:ss" from one hour on. */
	public static String formatDuration(long seconds) {
		if (seconds < 0)
			seconds = 0;
		long h = seconds / 3600;
		long m = (seconds % 3600) / 60;
		long s = seconds % 60;
		if (h > 0)
			return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
		return String.format(Locale.US, "%02d:%02d", m, s);
	}

	/** With style "ch", seconds as Chinese text: "1小时2分3秒", "2分3秒", "3秒". */
	public static String formatDuration(long seconds, String style) {
		if (!"ch".equals(style))
			return formatDuration(seconds);
		if (seconds < 0)
			seconds = 0;
		long h = seconds / 3600;
		long m = (seconds % 3600) / 60;
		long s = seconds % 60;
		StringBuilder sb = new StringBuilder();
		if (h > 0)
			sb.append(h).append("小时");
		if (h > 0 || m > 0)
			sb.append(m).append("分");
		sb.append(s).append("秒");
		return sb.toString();
	}

	/** Meters as "350米", or "1.2公里" from 1000 on. */
	public static String formatDistance(double meters) {
		if (meters < 1000)
			return (long) meters + "米";
		return new DecimalFormat("0.#").format(meters / 1000) + "公里";
	}

	// ===== dates =====

	/** Tries "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" and "yyyy-MM-dd"; null when none fits. */
	public static Date parseDate(String s) {
		if (s == null)
			return null;
		for (String p : DATE_PATTERNS) {
			Date d = parseDate(s, p);
			if (d != null)
				return d;
		}
		return null;
	}

	/** Null when the text does not fit the pattern. */
	public static Date parseDate(String s, String pattern) {
		if (s == null)
			return null;
		try {
			SimpleDateFormat f = new SimpleDateFormat(pattern);
			f.setLenient(false);
			return f.parse(s.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/** Day text from a picker, e.g. "2013-8-5", as "2013-08-05"; "" when it is no date. */
	public static String formatDate(String s) {
		if (s == null)
			return "";
		try {
			Date d = new SimpleDateFormat("yyyy-M-d").parse(s.trim());
			return new SimpleDateFormat("yyyy-MM-dd").format(d);
		} catch (ParseException e) {
			return "";
		}
	}

	/** Milliseconds as "yyyy-MM-dd". */
	public static String formatDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	/** Type 0 "yyyy-MM-dd HH:mm:ss", 1 "yyyy-MM-dd", 2 "yyyy-MM-dd HH:mm", 3 "HH:mm". */
	public static String formatDate(Date date, int type) {
		String pattern;
		switch (type) {
		case 0:
			pattern = "yyyy-MM-dd HH:mm:ss";
			break;
		case 2:
			pattern = "yyyy-MM-dd HH:mm";
			break;
		case 3:
			pattern = "HH:mm";
			break;
		default:
			pattern = "yyyy-MM-dd";
			break;
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	/** Milliseconds as "yyyy-MM-dd HH:mm". */
	public static String formatTime(long millis) {
		return formatDate(new Date(millis), 2);
	}

	/** "今天", "昨天", "MM-dd" in this year, else "yyyy-MM-dd". */
	public static String formatDay(long millis) {
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		if (sameDay(now, c))
			return "今天";
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		if (sameDay(yesterday, c))
			return "昨天";
		if (now.get(Calendar.YEAR) == c.get(Calendar.YEAR))
			return new SimpleDateFormat("MM-dd").format(c.getTime());
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	// ===== server day values =====

	/** UTC milliseconds of 1899-12-30 00:00, the day value 0. */
	private static long dayZero() throws ParseException {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.parse("1899-12-30 00:00:00").getTime();
	}

	/** Milliseconds to a day value of the local wall clock. */
	private static double millisToDays(long millis) throws ParseException {
		long wall = millis + TimeZone.getDefault().getOffset(millis);
		return (wall - dayZero()) / (double) MILLIS_PER_DAY;
	}

	/** A day value of the local wall clock to milliseconds. */
	private static long daysToMillis(double days) throws ParseException {
		long wall = dayZero() + Math.round(days * MILLIS_PER_DAY);
		TimeZone tz = TimeZone.getDefault();
		return wall - tz.getOffset(wall - tz.getRawOffset());
	}

	/** A server day value as a date. */
	public static Date toDate(double days) throws ParseException {
		return new Date(daysToMillis(days));
	}

	/** Milliseconds as a server day value. */
	public static double toDayValue(long millis) throws ParseException {
		return millisToDays(millis);
	}

	/** A long holding the bits of a server day value, as milliseconds; 0 if that fails. */
	public static long toDate(long bits) {
		try {
			return daysToMillis(Double.longBitsToDouble(bits));
		} catch (ParseException e) {
			return 0;
		}
	}

	public static long convertTime(long bits) {
		return toDate(bits);
	}

	public static long convertTimestamp(long bits) {
		return toDate(bits);
	}

	/** Date text as made by {@link #toDateString(long)}; null when it is no date. */
	public static Date toDate(String s) {
		return parseDate(s);
	}

	/** A long holding the bits of a server day value, as "yyyy-MM-dd HH:mm:ss". */
	public static String toDateString(long bits) {
		return formatDate(new Date(toDate(bits)), 0);
	}

	/** Like {@link #toDateString(long)}, for callers that handle the parse failure themselves. */
	public static String normalizeTime(long bits) throws ParseException {
		return formatDate(new Date(daysToMillis(Double.longBitsToDouble(bits))), 0);
	}

	/** Milliseconds as a server day value; 0 if that fails. */
	public static double toDoubleTime(long millis) {
		try {
			return millisToDays(millis);
		} catch (ParseException e) {
			return 0;
		}
	}

	/** Date text as a server day value; 0 when it is no date. */
	public static double parseDateSeconds(String s) {
		Date d = parseDate(s);
		return d == null ? 0 : toDoubleTime(d.getTime());
	}
}
