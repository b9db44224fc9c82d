/*
 * Hides the soft keyboard whenever the watched view is touched. Returning false lets the view
 * still handle the touch as usual.
 */
package cn.beldano.um3.ui.enterprise;

import android.view.MotionEvent;
import android.view.View;

class ConfigTouchListener implements View.OnTouchListener {
	
	final ConfigEnterpriseActivity activity;
	
	ConfigTouchListener (ConfigEnterpriseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch ( View view, MotionEvent event ) {
		activity.setSoftInputVisible(view, false);
		return false;
	}
}
