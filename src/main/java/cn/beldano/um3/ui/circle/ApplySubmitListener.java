/*
 * Submit click handler that calls submitApply only when app.loginState is 2; any other state shows
 * the no-network toast and sends nothing.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class ApplySubmitListener implements View.OnClickListener {
	final Circle_Apply activity;
	
	ApplySubmitListener(Circle_Apply activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.app.loginState != 2) {
			UiUtils.showShortToast(activity.context, activity.getString(R.string.no_net_contect));
		} else {
			activity.submitApply();
		}
	}
}
