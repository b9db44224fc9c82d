/*
 * Builds the list of contacts whose level is marked checked in the adapter, then starts adding
 * them one at a time through saveHandler behind a progress dialog. With nothing checked it only
 * shows a toast.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.ProgressDialog;
import android.view.View;

import cn.beldano.um3.data.User;
import cn.beldano.um3.toolKits.UiUtils;

import java.util.ArrayList;

class AddContactsClickListener implements View.OnClickListener {

	final Enterprise_AddFromContact contactActivity;
	
	AddContactsClickListener(Enterprise_AddFromContact contactActivity) {
		this.contactActivity = contactActivity;
	}

	@Override
	public void onClick(View view) {
		// The list is rebuilt on every click, so contacts chosen in an earlier run never carry
		// over.
		contactActivity.contacts = new ArrayList<>();
		for (int i = 0; i < contactActivity.adapter.users.size(); i++) {
		    User contact = contactActivity.adapter.users.get(i);
		    // The state is read from checkedStates; a level with no entry counts as unchecked.
		    if (contactActivity.adapter.checkedStates.get(contact.getLevel())) {
		        contactActivity.contacts.add(contactActivity.adapter.users.get(i));
		    }
		}
		if (contactActivity.contacts.size() > 0) {
		    contactActivity.progressDialog = new ProgressDialog(
                    contactActivity.context);
			contactActivity.progressDialog.setTitle("提示");
			contactActivity.progressDialog.setMessage("正在添加“"
					+ contactActivity.contacts.get(0).getName() + "”...");
			// Message 1 starts the add sequence, and selectedIndex is set back to 0 so that
			// sequence begins with the first chosen contact, whose name the dialog already shows.
			contactActivity.saveHandler
					.obtainMessage(1).sendToTarget();
			contactActivity.selectedIndex = 0;
			contactActivity.progressDialog.show();
		} else {
            UiUtils.showShortToast(contactActivity.context, "未选择任何联系人");
		}
	}
	
}
