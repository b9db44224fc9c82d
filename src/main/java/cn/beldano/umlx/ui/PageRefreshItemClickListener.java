/*
 * Any tap on a call-log row opens the call options menu; the tapped position is not used, so every
 * row shows the same options.
 */
package cn.beldano.umlx.ui;

import android.view.View;
import android.widget.AdapterView;

// 通话记录列表选项的单击事件监听
class PageRefreshItemClickListener implements AdapterView.OnItemClickListener {

	final CallLogOfViewPage page;

	PageRefreshItemClickListener(CallLogOfViewPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		page.showCallOptions(); // 显示拨打电话菜单
	}

}
