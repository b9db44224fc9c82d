/*
 * Holds one project-selection row: the clickable root layout, the name text and the check icon.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class ProjectSelectHolder extends ViewHelper{

	final ProjectSelectAdapter adapter;
	
	RelativeLayout rootLayout;
	TextView keyView;
	ImageView statusIcon;
	
	public ProjectSelectHolder(ProjectSelectAdapter a, View itemView) {
		super(itemView);
		
		adapter = a;
		
		// The adapter attaches the click listener to this root layout on each bind.
		rootLayout = findRelativeLayout(R.id.rl_main);
		keyView = findTextView(R.id.tv_key);
		statusIcon = findImageView(R.id.iv_status);
		
	}
	
	public void setKey(String key){
		setText(keyView,key);
	}
	
	/**
	 * The checked state is shown only by swapping the icon's background drawable between the
	 * checked and unchecked images.
	 */
	public void setChecked(boolean bool){
		if(bool){
			statusIcon.setBackgroundResource(R.drawable.invite_check_checked_bg);
		}else{
			statusIcon.setBackgroundResource(R.drawable.invite_check_bg);
		}
	}
	
}
