/*
 * Adds the chosen contacts as staff one at a time. Each message 0 or 1 sends the contact at
 * selectedIndex and advances the index, and a message that finds the list used up closes the
 * dialog and the screen. The next message is expected to come from elsewhere after each add.
 */
package cn.beldano.um3.ui.enterprise;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.data.User;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.UiUtils;

class StaffAddHandler extends Handler {

	final Enterprise_AddFromContact contactActivity;
	
	StaffAddHandler(Enterprise_AddFromContact contactActivity) {
		this.contactActivity = contactActivity;
	}

	public void handleMessage(Message msg) {
	    switch (msg.what) {
		default:
			break;
		case 0:
		case 1:
			// Example: with 3 contacts, three messages send indices 0, 1 and 2; the fourth sees 3
			// == size, shows the completion toast and finishes.
			if (contactActivity.selectedIndex < contactActivity.contacts.size()) {
				contactActivity.progressDialog.setMessage("正在添加“"
						+ contactActivity.contacts.get(contactActivity.selectedIndex)
								.getName() + "”...");
				User contact = contactActivity.contacts
						.get(contactActivity.selectedIndex);
				StaffInfoBean staffInfo = new StaffInfoBean();
				staffInfo
						.setEnterpriseId(contactActivity.app.enterpriseInfo.getOrgId());
				staffInfo
						.setGroupNo(contactActivity.groupNo);
				staffInfo.setName(contact.getName());
				// getFourth() must be non-null for every chosen contact, since phone and umid are
				// read from it.
				staffInfo.setPhone(contact.getFourth().getPhone());
				staffInfo.setUmid(contact.getFourth().getUmid());
				// The staff number is set to the contact's phone number.
				staffInfo.setStaffNo(staffInfo.getPhone());
				staffInfo.setType(1);
				// pendingStaff keeps the bean just sent so it can be reached after this message.
				contactActivity.pendingStaff = staffInfo;
				contactActivity.app.protocolBi.editStaffProtocol
				        .addStaff(staffInfo);
				// The index advances only after the request is sent, so the dialog text and the
				// request always name the same contact.
				contactActivity.selectedIndex++;
			} else {
				if (contactActivity.progressDialog != null)
					contactActivity.progressDialog.dismiss();
				UiUtils.showShortToast(contactActivity.context, "添加完成！");
				contactActivity.finish();
			}
		    break;
		}
	}
	
}
