/*
 * Fills, shows and hides the left and right tip labels found in an activity's layout.
 */
package cn.beldano.um3.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.beldano.um3.R;

public class TipsBar {
	public TextView leftTips,rightTips;
	Activity activity;
	
	public TipsBar(Activity activity){
		this.activity = activity;
		bindViews();
	}
	
	private void bindViews(){
		leftTips = (TextView)activity.findViewById(R.id.left_tips);
		rightTips = (TextView)activity.findViewById(R.id.right_tips);
	}
	
	/**
	 * Zero clears the label. Any other count, including a negative one, is wrapped in brackets, so
	 * 5 shows "(5)".
	 */
	public void setLeftCount(int count){
		if(count==0){
			leftTips.setText("");
		}else{
			leftTips.setText("("+count+")");
		}
	}
	
	public void setTipsVisible(boolean left,boolean right){
		// Hidden labels use GONE, so they take no space in the layout.
		int l = left?View.VISIBLE:View.GONE;
		int r = right?View.VISIBLE:View.GONE;
		leftTips.setVisibility(l);
		rightTips.setVisibility(r);
	}
}
