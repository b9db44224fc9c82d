/*
 * Opens the circle board screen when a circle row's icon is tapped. The whole CircleBean is passed
 * along as the "circleBean" extra. After the launch call, the row position is stored in
 * Circle_Main.instance.selectPos.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.ui.circle.Circle_Board_New;
import cn.beldano.um3.ui.circle.Circle_Main;

class BoardClickListener implements View.OnClickListener {
	final CircleBeanAdapter adapter;

	private final CircleBean bean;

	private final int position;

	BoardClickListener(CircleBeanAdapter adapter, CircleBean bean, int position) {
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, Circle_Board_New.class);
		intent.putExtra("circleBean", bean);
		adapter.context.startActivity(intent);
		Circle_Main.instance.selectPos = position;
	}
}
