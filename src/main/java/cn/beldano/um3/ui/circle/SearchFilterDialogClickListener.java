/*
 * Maps the sex dialog's choice onto the adapter's sex slot: 0 resets it to 不限, 1 stores "0" (male)
 * and 2 stores "1" (female). It then refreshes the list and dismisses the dialog.
 */
package cn.beldano.um3.ui.circle;

import android.content.DialogInterface;

class SearchFilterDialogClickListener implements DialogInterface.OnClickListener {
	final Circle_Search owner;
	SearchFilterDialogClickListener(Circle_Search searchActivity) {
		owner = searchActivity;
	}
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:// 不限
			owner.adapter.values[2] = "不限";
			break;
		case 1:// 男
			owner.adapter.values[2] = "0";
			break;
		case 2:// 女
			owner.adapter.values[2] = "1";
			break;
		}
		owner.adapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
