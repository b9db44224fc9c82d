package cn.beldano.um3.toolKits;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Locale;

/**
 * Pinyin of names, through pinyin4j. toPinyin gives upper-case syllables without tones, so
 * "张三" gives "ZHANGSAN" and the side bar's letters match its first letter; other characters
 * are kept, upper-cased. match tells whether a search key fits a name by full pinyin, by
 * syllable starts (initials) or by plain text.
 */
public class PinyinHelper {

	private final HanyuPinyinOutputFormat format;

	public PinyinHelper() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/** The syllable of one character, or the character itself upper-cased. */
	private String syllable(char c) {
		if (c >= 0x4e00 && c <= 0x9fa5) {
			try {
				String[] all = net.sourceforge.pinyin4j.PinyinHelper
						.toHanyuPinyinStringArray(c, format);
				if (all != null && all.length > 0)
					return all[0];
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
		}
		return String.valueOf(c).toUpperCase(Locale.US);
	}

	/** Null for null. */
	public String toPinyin(String text) {
		if (text == null)
			return null;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++)
			sb.append(syllable(text.charAt(i)));
		return sb.toString();
	}

	/** A search key in lower case without spaces; null gives "". */
	public String normalize(String key) {
		if (key == null)
			return "";
		return key.replace(" ", "").toLowerCase(Locale.US);
	}

	/**
	 * Matches a normalized key against a name. Each character of the name may be matched by its
	 * whole syllable or by a leading part of it, from some character on, so for "中国" the keys
	 * "zhongguo", "zg", "zhongg", "guo" and "中国" all match. pos holds the matched character
	 * positions; an earlier start and more characters weigh more. An empty key matches.
	 */
	public MatchResult match(String text, String key) {
		MatchResult result = new MatchResult(this);
		if (key == null || key.length() == 0) {
			result.matched = true;
			return result;
		}
		if (text == null)
			return result;
		String[] syllables = new String[text.length()];
		for (int i = 0; i < syllables.length; i++)
			syllables[i] = normalize(syllable(text.charAt(i)));
		String k = normalize(key);
		for (int start = 0; start < syllables.length; start++) {
			int end = text.regionMatches(true, start, k, 0, k.length())
					? start + k.length() : matchFrom(syllables, start, k);
			if (end > start) {
				result.matched = true;
				result.pos = new short[end - start];
				for (int i = start; i < end; i++)
					result.pos[i - start] = (short) i;
				result.weight = ((syllables.length - start) << 8) + (end - start);
				return result;
			}
		}
		return result;
	}

	/** The end position after key is used up from start on, or -1. */
	private int matchFrom(String[] syllables, int start, String key) {
		if (key.length() == 0)
			return start;
		if (start >= syllables.length)
			return -1;
		String s = syllables[start];
		if (s.length() == 0)
			return matchFrom(syllables, start + 1, key);
		for (int n = Math.min(s.length(), key.length()); n > 0; n--) {
			if (key.startsWith(s.substring(0, n))) {
				int end = matchFrom(syllables, start + 1, key.substring(n));
				if (end >= 0)
					return end;
			}
		}
		return -1;
	}
}
