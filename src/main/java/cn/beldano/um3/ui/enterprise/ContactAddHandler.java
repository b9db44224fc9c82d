/*
 * Holds the add-from-contacts activity and handles no messages of its own.
 */
package cn.beldano.um3.ui.enterprise;

import android.os.Handler;

class ContactAddHandler extends Handler {

	final Enterprise_AddFromContact contactActivity;

	ContactAddHandler(Enterprise_AddFromContact owner) {
		contactActivity = owner;
	}
	
}
