/*
 * Runs on every edit of the staff password field and toggles the commonPwdMask through the
 * activity. Unlike CommonPwdWatcher it does not check createMode, so it acts in every mode.
 */
package cn.beldano.um3.ui.enterprise;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the staff password's reveal mask only while the field holds text.
 */
class CommonPwdTextWatcher implements TextWatcher {
	final ConfigEnterpriseViews views;

	CommonPwdTextWatcher(ConfigEnterpriseViews views) {
		this.views = views;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().length() > 0) {
			views.activity.show(views.commonPwdMask);
		} else {
			views.activity.hide(views.commonPwdMask);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
