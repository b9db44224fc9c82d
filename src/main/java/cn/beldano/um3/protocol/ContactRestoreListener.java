/*
 * Callback interface for a contact restore reply: the result, parsed contacts, record count and
 * total count.
 */
package cn.beldano.um3.protocol;

import cn.beldano.um3.data.User_Contact;

import java.util.List;

public interface ContactRestoreListener {
	void onContactsRestored(int result, List<User_Contact> ucList,
                            int count, int totalCount);
}
