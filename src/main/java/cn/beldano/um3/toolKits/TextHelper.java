package cn.beldano.um3.toolKits;

/**
 * Checks for UserComparator's sort by place.
 */
public class TextHelper {

	/**
	 * A user's place is looked up from the number UMer.getLocation gives, so a place is known
	 * only for a phone number.
	 */
	public static boolean isValidLocation(String location) {
		return StringUtils.isPhoneNumber(location);
	}
}
