/*
 * Opens the circle board screen for one list entry when its icon is tapped. It passes the entry's
 * CircleBean and, for temporary chats only, an extra "mode" set to false.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.ui.circle.Circle_Board_New;

class CircleItemClickListener implements View.OnClickListener {
	final CircleListAdapter adapter;

	private final CircleBean item;

	private final boolean isTempChat;

	CircleItemClickListener(CircleListAdapter adapter, CircleBean circleBean,
			boolean isTempChat) {
		this.adapter = adapter;
		item = circleBean;
		this.isTempChat = isTempChat;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, Circle_Board_New.class);
		intent.putExtra("circleBean", item);
		// Non-temporary entries send no "mode" extra at all.
		if (isTempChat)
			intent.putExtra("mode", false);
		adapter.context.startActivity(intent);
	}
}
