/*
 * Opens the contact card for the call detail page's number when the view is clicked.
 */
package cn.beldano.umlx.ui;

import android.view.View;

// 查看联系人详细信息
class ViewContactClickListener implements View.OnClickListener {

	final CallLogOfViewPage page;

	ViewContactClickListener(CallLogOfViewPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		page.openCard();
	}

}
