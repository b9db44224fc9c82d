/*
 * Hides the soft keyboard through the owning activity on every touch, then returns false so the
 * view still handles the event normally.
 */
package cn.beldano.um3.ui.enterprise;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸时隐藏软键盘
 */
class ActivityTouchListener implements View.OnTouchListener {
	final ConfigEnterpriseActivity1 owner;

	ActivityTouchListener(ConfigEnterpriseActivity1 owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		owner.setSoftInputVisible(v, false);
		return false;
	}

}
