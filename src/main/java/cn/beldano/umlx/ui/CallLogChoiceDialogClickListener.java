/*
 * Dispatches the choice dialog's item index: 0 dials the number, 1 switches to the call tab, and
 * any other index is ignored.
 */
package cn.beldano.umlx.ui;

import android.content.DialogInterface;

/**
 * 两个单击选项菜单单击事件
 */
 class CallLogChoiceDialogClickListener implements
		android.content.DialogInterface.OnClickListener {

	final CallLogOfViewPage page;

	CallLogChoiceDialogClickListener(CallLogOfViewPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			page.callNumber();
			break;
		case 1:
			page.showCallTab();
			break;

		}
	}

}
