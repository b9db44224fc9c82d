/*
 * Dials the call detail page's number directly when the primary action is clicked.
 */
package cn.beldano.umlx.ui;

import android.view.View;

class PrimaryActionClickListener implements View.OnClickListener {

	final CallLogOfViewPage page;

	PrimaryActionClickListener(CallLogOfViewPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {

		page.callNumber(); // 拨打电话
	}

}
