/*
 * Orders contacts by the lowercase pinyin of their names, so a list sorts by sound rather than by
 * raw character codes; compare casts both arguments to User_Contact.
 */
package cn.beldano.um3.toolKits;

import cn.beldano.um3.data.User_Contact;

import java.util.Comparator;

/**
 * 联系人比较
 */

public class ContactPinyinComparator implements Comparator {

	private PinyinHelper converter = new PinyinHelper();

	public int compareContacts(User_Contact user1, User_Contact user2) {
		int rslt = 0;
		// A null name on either side makes the result 0, equal to any other contact.
		if (user1.getName() != null && user2.getName() != null) {
			String py1 = converter.toPinyin(user1.getName()).toLowerCase();
			String py2 = converter.toPinyin(user2.getName()).toLowerCase();
			rslt = py1.compareTo(py2);
		}
		return rslt;
	}

	public int compare(Object arg0, Object arg1) {
		User_Contact lhs = (User_Contact) arg0;
		User_Contact rhs = (User_Contact) arg1;
		return compareContacts(lhs, rhs);
	}

}
