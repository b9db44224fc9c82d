/*
 * Handles the confirm button of the backup or sync dialog. With a network it runs the sync action
 * for the stored type; otherwise it shows the no-network toast. Types other than 0 and 1 do
 * nothing.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

class AddressBookSyncDialogListener implements DialogInterface.OnClickListener{
	
	final AddressBook_Internet activity;
	/**
	 * 0 means backup and 1 means sync, as chosen by the button that built the dialog.
	 */
	private final int type;
	
	AddressBookSyncDialogListener(AddressBook_Internet activity,int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (type == 0) {
			// 是否备份
			if (NetworkUtil.getNetworkType(activity).equals("")) {
				UiUtils.showShortToast(activity, activity.getString(R.string.no_network_prompt));
			} else {
				activity.runSyncAction(activity, type);
			}
		} else if (type == 1) {
			// 是否同步
			if (NetworkUtil.getNetworkType(activity).equals("")) {
				UiUtils.showShortToast(activity, activity.getString(R.string.no_network_prompt));
			} else {
				activity.runSyncAction(activity, type);
			}
		}
	}

}
