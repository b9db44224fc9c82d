/*
 * Shows the common-staff password while its mask image is pressed and masks it again on release,
 * in both create and edit mode.
 */
package cn.beldano.um3.ui.enterprise;

import android.view.MotionEvent;
import android.view.View;

class CommonPwdMaskTouchListener2 implements View.OnTouchListener {
	final EnterpriseFormViews owner;

	CommonPwdMaskTouchListener2(EnterpriseFormViews owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.activity.setPasswordVisible(owner.commonPwd, true);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.activity.setPasswordVisible(owner.commonPwd, false);
		}
		// True is returned so this listener also receives the ACTION_UP that ends the press.
		return true;
	}
}
