package cn.beldano.um3.ui.enterprise;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Like MaskVisibilityWatcher, for the common staff password: in create mode its reveal button is
 * shown only while the field has text; edit mode leaves it hidden as set up.
 */
class CommonPwdWatcher implements TextWatcher {
	final EnterpriseFormViews owner;

	CommonPwdWatcher(EnterpriseFormViews owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (owner.activity.createMode) {//创建模式下
			if (s.toString().length() > 0) {
				owner.activity.show(owner.commonPwdMask);//有输入时才显示查看按钮
			} else {
				owner.activity.hide(owner.commonPwdMask);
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
