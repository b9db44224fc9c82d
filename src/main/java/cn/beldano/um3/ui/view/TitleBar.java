/*
 * Binds the shared title bar of an activity: a left back button, a right button, a title, a
 * progress spinner and an offline icon. When the left button exists, it gets a listener that hides
 * the keyboard and closes the activity. If the left button, right button or title is missing,
 * disabled is set and the setters for those three views do nothing. Those setters can therefore be
 * called on screens whose layout lacks them.
 */
package cn.beldano.um3.ui.view;

import android.app.Activity;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;

public class TitleBar {
	
	public TextView leftButton,rightButton,titleText;
	public RelativeLayout panel;
	public ProgressBar leftProgress;
	public ImageView offlineIcon;
	
	Activity activity;
	boolean disabled = false;
	View leftDivider,rightDivider;
	
	public TitleBar(Activity activity){
		this.activity = activity;
		// With a null activity nothing is bound: every view field stays null and disabled stays
		// false.
		if(activity!=null){
			bindViews();
		}
	}
	
	private void bindViews(){
		leftButton = (TextView)activity.findViewById(R.id.titlebar_left_button);
		rightButton = (TextView)activity.findViewById(R.id.titlebar_right_button);
		titleText = (TextView)activity.findViewById(R.id.titlebar_title);
		leftDivider = activity.findViewById(R.id.left_d);
		rightDivider = activity.findViewById(R.id.right_d);
		panel = (RelativeLayout)activity.findViewById(R.id.title_panel);
		leftProgress = (ProgressBar)activity.findViewById(R.id.titlebar_left_pb);
		offlineIcon = (ImageView)activity.findViewById(R.id.titlebar_left_offline);
		
		if(leftButton!=null)
			leftButton.setOnClickListener(new TitleBarBackListener(this));
		if(leftButton==null
				||rightButton==null 
				|| titleText==null){
			disabled = true;
		}
	}
	
	/**
	 * hide, hideProgress and showOffline don't check disabled, so they need panel, leftProgress
	 * and offlineIcon to exist in the layout.
	 */
	public void hide(){
		panel.setVisibility(View.GONE);
	}
	
	public void setRightIcon(int res){
		if(!disabled){
			// Two spaces replace any label, so only the drawable background shows.
			rightButton.setText("  ");
			rightButton.setBackgroundResource(res);
		}
	}
	public void setTitle(Spanned html){
		if(!disabled){
			titleText.setText(html);
		}
	}
	public void setTitle(String text){
		if(!disabled){
			titleText.setText(text);
		}
	}
	public void setLeftVisible(boolean visible){
		if(!disabled)
			leftButton.setVisibility(visible?View.VISIBLE:View.GONE);
	}
	
	public void hideProgress(){
		setLeftVisible(false);
		leftProgress.setVisibility(View.GONE);
		offlineIcon.setVisibility(View.GONE);
	}
	
	public void setRightText(String text){
		if(!disabled){
			// Resets the background to the standard button drawable, replacing any icon set by
			// setRightIcon, and then makes the button visible.
			rightButton.setBackgroundResource(R.drawable.x_bg_title_btn_black);
			rightButton.setText(text);
			setRightVisible(true);
		}
	}
	
	public void setRightVisible(boolean visible){
		if(!disabled)
			rightButton.setVisibility(visible?View.VISIBLE:View.GONE);
	}

	public void showOffline() {
		// Swaps the left button and spinner for the offline icon, whereas hideProgress hides all
		// three.
		setLeftVisible(false);
		leftProgress.setVisibility(View.GONE);
		offlineIcon.setVisibility(View.VISIBLE);
	}

}
