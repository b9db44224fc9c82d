/*
 * Holds the subviews of a list row and sets its icon text, title, count, owner marker and
 * position-based background. viewsMissing becomes true when no root is given or when any of the
 * icon, title, more or line views is absent. The setters don't consult this flag.
 */
package cn.beldano.um3.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;

public class ListItemHolder {
	View root;
	public TextView iconView;
	public TextView titleView;
	public ImageView moreView;
	public TextView countView;
	View lineView;
	public RelativeLayout panel;
	View ownView;
	View dividerView;
	boolean viewsMissing = false;
	public ListItemHolder(View view) {
		this.root = view;
		if(this.root!=null)
			bindViews();
		else
			viewsMissing = true;
	}
	private void bindViews() {
		if(!viewsMissing) {
			iconView = (TextView)root.findViewById(R.id.icon);
			titleView = (TextView)root.findViewById(R.id.title);
			moreView = (ImageView)root.findViewById(R.id.more);
			lineView = root.findViewById(R.id.line);
			ownView = root.findViewById(R.id.own);
			panel = (RelativeLayout)root.findViewById(R.id.circle_main_item_panel);
			countView = (TextView)root.findViewById(R.id.count);
			dividerView = root.findViewById(R.id.divider);
		}
		if(this.iconView==null||this.titleView==null||this.moreView==null||this.lineView==null)
			viewsMissing = true;
	}
	/**
	 * A pos equal to totalCount takes the bottom background and pos 0 the top. For example, with
	 * totalCount 3, pos 0 is top, 1 and 2 are middle, and 3 is bottom. A totalCount of 0 uses the
	 * plain list background, and negative counts change nothing.
	 */
	public void setItemBackground(int pos,int totalCount) {
		if(totalCount>0) {
			int resId = R.drawable.x_bg_middle_others;
			if(pos==totalCount){
				resId = R.drawable.x_bg_bottom_others;
			}else if(pos==0){
				resId = R.drawable.x_bg_top_others;
			}
			panel.setBackgroundResource(resId);
		}
		else if(totalCount==0) {
			panel.setBackgroundResource(R.drawable.goble_list_bg);
		}
	}
	public void setCount(String count) {
		countView.setText(count);
	}
	public void setIconAndTitle(String iconText,String title) {
		iconView.setText(iconText);
		// Titles longer than 10 characters show their first 10 followed by "...".
		if(title.length() > 10){
			titleView.setText(title.substring(0, 10)+"...");
		}else{
			titleView.setText(title);
		}
	}
	public void setOwnVisible(boolean b) {
		int vis = View.GONE;
		if(b) {
			vis = View.VISIBLE;
		}
		ownView.setVisibility(vis);
	}

	
}
