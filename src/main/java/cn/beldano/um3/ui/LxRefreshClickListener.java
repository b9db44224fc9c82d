/*
 * On click, delegates to the page's refresh method, so all refresh behaviour lives there.
 */
package cn.beldano.um3.ui;

import android.view.View;

class LxRefreshClickListener implements View.OnClickListener {
	final MoreAppActivity_ViewPage_LX lxPage;

	LxRefreshClickListener(MoreAppActivity_ViewPage_LX lxPage) {
		this.lxPage = lxPage;
	}

	@Override
	public void onClick(View v) {
		lxPage.refresh();
	}
}
