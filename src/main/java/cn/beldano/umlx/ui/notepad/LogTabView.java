/*
 * Holds the log screen's two tab buttons and the tab indicator line, looked up from the activity's
 * layout.
 */
package cn.beldano.umlx.ui.notepad;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class LogTabView extends ViewHelper{

	public LogTabView(LXActivityLog logActivity,Activity activity) {
		super(activity);
		this.logActivity = logActivity;
	}
	
	final LXActivityLog logActivity;
	
	/**
	 * These field initializers run after super(activity) and before logActivity is assigned.
	 */
	TextView tabOwns = findTextView(R.id.tab_btn_owns);
	TextView tabOthers = findTextView(R.id.tab_btn_others);
	ImageView tabLine = findImageView(R.id.tab_line);

}
