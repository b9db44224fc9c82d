package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class DialCallClickListener2 implements View.OnClickListener {
	final DialActivity activity;

	DialCallClickListener2(DialActivity dialActivity) {
		this.activity = dialActivity;
	}

	@Override
	public void onClick(View arg0) {
		// An empty number only shows a prompt. Otherwise it dials with the last picked contact
		// name (no umid is known here).
		if (DialActivity.number.length() == 0)
			UiUtils.showShortToast(activity, activity.getString(R.string.number_is_null_prompt));
		else
			activity.app.jumpToCall(activity, DialActivity.number, activity.contactName, 0, 0);
	}
}
