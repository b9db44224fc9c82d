/*
 * Opens the chat screen for the circle whose "more" view was tapped, then stores the row position
 * in Circle_Main.instance.selectPos. Id, name, version, circle type and user type are copied out
 * of the bean as five separate extras.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.ui.circle.Circle_Chat;
import cn.beldano.um3.ui.circle.Circle_Main;

class ChatClickListener implements View.OnClickListener {
	final CircleBeanAdapter adapter;

	private final CircleBean bean;

	private final int position;

	ChatClickListener(CircleBeanAdapter adapter, CircleBean bean, int position) {
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, Circle_Chat.class);
		// The extra keys are plain lowercase strings, so whatever reads them must use exactly
		// these names.
		intent.putExtra("circleid", bean.getCircleId());
		intent.putExtra("circlename", bean.getCircleName());
		intent.putExtra("circleversion", bean.getCircleVersion());
		intent.putExtra("circletype", bean.getCircleType());
		intent.putExtra("usertype", bean.getUserType());
		adapter.context.startActivity(intent);
		Circle_Main.instance.selectPos = position;
	}
}
