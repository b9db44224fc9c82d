/*
 * Runs on every edit of the admin password field and calls the owning activity's show or hide on
 * the mask held in ConfigEnterpriseViews.
 */
package cn.beldano.um3.ui.enterprise;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the admin password's reveal mask only while the field holds text.
 */
class AdminPwdTextWatcher implements TextWatcher {
	final ConfigEnterpriseViews views;

	AdminPwdTextWatcher(ConfigEnterpriseViews views) {
		this.views = views;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().length() > 0) {
			views.activity.show(views.adminPwdMask);
		} else {
			views.activity.hide(views.adminPwdMask);
		}
	}

	/**
	 * Only the finished text is checked, so the other two callbacks stay empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
