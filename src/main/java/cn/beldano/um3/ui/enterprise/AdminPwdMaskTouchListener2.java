/*
 * Gives the administrator password a press-and-hold reveal: while the mask image is held down the
 * password shows, and on release it is masked again. This works only in create mode.
 */
package cn.beldano.um3.ui.enterprise;

import android.view.MotionEvent;
import android.view.View;

class AdminPwdMaskTouchListener2 implements View.OnTouchListener {
	final EnterpriseFormViews owner;

	AdminPwdMaskTouchListener2(EnterpriseFormViews owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (owner.activity.createMode) {//创建模式下才能显示密码
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				owner.activity.setPasswordVisible(owner.adminPwd, true);//设置为可见状态
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				owner.activity.setPasswordVisible(owner.adminPwd, false);
			}
		}
		// Returning true keeps the later ACTION_UP of the same gesture coming to this listener,
		// and the event is consumed in edit mode too.
		return true;
	}
}
