/*
 * Wraps one circle row view. The constructor looks up the icon, name, time, tips and owner views
 * once and hides the tips view. The setters then write text or visibility into those views.
 */
package cn.beldano.um3.adapter;

import android.view.View;
import android.widget.TextView;

import cn.beldano.um3.R;

/**
 * 封装列表项视图
 */
public class CircleViewHolder {
	final CircleListAdapter adapter;
	public TextView iconView, nameView, timeView, tipsView;
	public View ownView;
	public View itemView;

	public CircleViewHolder(CircleListAdapter adapter, View view) {
		this.adapter = adapter;
		itemView = view;
		initViews();
	}

	private void initViews() {
		iconView = findView(R.id.icon);
		nameView = findView(R.id.name);
		timeView = findView(R.id.time);
		tipsView = findView(R.id.tips);
		ownView = itemView.findViewById(R.id.own);
		setTipsVisible(false);
	}

	/**
	 * Casts whatever the id resolves to into a TextView, so each id passed here must name a
	 * TextView in the row layout.
	 */
	public TextView findView(int res) {
		return (TextView) itemView.findViewById(res);
	}

	public void setCategory(String cateName) {
		iconView.setText(cateName);
	}

	/**
	 * Uses GONE rather than INVISIBLE, so a hidden owner marker takes no space in the row.
	 */
	public void setOwnVisible(boolean okShow) {
		if (okShow) {
			ownView.setVisibility(View.VISIBLE);
		} else {
			ownView.setVisibility(View.GONE);
		}
	}

	public void setUnreadCount(int count) {
		// Appending to an empty string turns the int into its decimal text, e.g. 3 becomes "3".
		tipsView.setText(count + "");
		setTipsVisible(true);
	}

	public void setName(String name) {
		nameView.setText(name);
	}

	/**
	 * 控制提示开关
	 * 
	 * @param okShow
	 *            true 显示
	 */
	public void setTipsVisible(boolean okShow) {
		tipsView.setVisibility(okShow ? View.VISIBLE : View.GONE);
	}

	public void setTime(String time) {
		timeView.setText(time);
	}

}
