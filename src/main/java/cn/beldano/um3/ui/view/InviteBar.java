/*
 * Looks up the invite bar and its left and right buttons in an activity's layout and exposes them
 * for callers to fill and wire.
 */
package cn.beldano.um3.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.beldano.um3.R;

public class InviteBar {
	public LinearLayout bar;
	public Button leftButton,rightButton;
	View rootView;
	boolean usesActivity = false;
	Activity activity;
	
	public InviteBar(Activity activity){
		this.activity=activity;
		usesActivity = true;
		bindViews();
	}
	
	private void bindViews(){
		bar = (LinearLayout)findView(R.id.invate_bar);
		leftButton = (Button)findView(R.id.invate_left);
		rightButton = (Button)findView(R.id.invate_right);
	}
	
	/**
	 * The only constructor sets usesActivity, so lookups go through the activity; rootView is used
	 * only when that flag is false.
	 */
	public View findView(int id){
		return usesActivity?activity.findViewById(id):rootView.findViewById(id);
	}
}
