/*
 * When the countdown expires, shows a data-fetch timeout toast and finishes Circle_AdminMember
 * instead of leaving the screen waiting.
 */
package cn.beldano.um3.ui.circle;

import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.CountdownListener;

class TimeoutListener implements CountdownListener {

	Circle_AdminMember activity;
	
	TimeoutListener(Circle_AdminMember activity){
		this.activity = activity;
	}
	@Override
	public void onTimeout() {
		UiUtils.showShortToast(activity.context, "获取数据超时，请重试.");
		activity.finish();
	}

}
