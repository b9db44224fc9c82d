/*
 * Looks up a circle's icon, name, id, member-count and remark views in an activity's current
 * layout once, at construction. setInfo fills the first four, adding a fixed label before the id
 * and a unit after the count.
 */
package cn.beldano.um3.ui.view;

import android.app.Activity;
import android.widget.TextView;

import cn.beldano.um3.R;

public class CircleInfoHolder {
	Activity activity;
	public TextView iconView;
	public TextView nameView;
	public TextView idView;
	public TextView countView;
	public TextView introView;
	/**
	 * The activity's content view must already be set, or every lookup returns null.
	 */
	public CircleInfoHolder(Activity activity) {
		this.activity = activity;
		this.initViews();
	}
	private void initViews() {
		iconView = (TextView)this.activity.findViewById(R.id.circle_icon);
		nameView = (TextView)this.activity.findViewById(R.id.circle_name);
		idView = (TextView)this.activity.findViewById(R.id.circle_id);
		countView = (TextView)this.activity.findViewById(R.id.circle_count);
		introView = (TextView)this.activity.findViewById(R.id.cirlce_remark);
	}
	public void setInfo(String icon,String name,String id,String count) {
		this.iconView.setText(icon);
		this.nameView.setText(name);
		this.idView.setText("圈号："+id);
		this.countView.setText(count+"人");
	}
}
