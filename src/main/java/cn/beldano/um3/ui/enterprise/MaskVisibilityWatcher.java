/*
 * Watches the administrator password text and, in create mode only, shows the reveal image while
 * the box has text and hides it when the box is emptied.
 */
package cn.beldano.um3.ui.enterprise;

import android.text.Editable;
import android.text.TextWatcher;

class MaskVisibilityWatcher implements TextWatcher {
	final EnterpriseFormViews owner;

	MaskVisibilityWatcher(EnterpriseFormViews owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (owner.activity.createMode) {//创建模式下
			// For example, typing "a" shows the mask, and deleting that character back to an empty
			// box hides it again.
			if (s.toString().length() > 0) {
				owner.activity.show(owner.adminPwdMask);//有输入时才显示查看按钮
			} else if (owner.activity.createMode) {
				owner.activity.hide(owner.adminPwdMask);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {// nothing
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {// nothing
	}
}
