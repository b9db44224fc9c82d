/*
 * Routes a click on the back button to the call detail page's own back handling.
 */
package cn.beldano.umlx.ui;

import android.view.View;

// 返回
class BackClickListener2 implements View.OnClickListener {

	final CallLogOfViewPage page; // 通话详情页面

	BackClickListener2(CallLogOfViewPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		page.onBackPressed();
	}

}
