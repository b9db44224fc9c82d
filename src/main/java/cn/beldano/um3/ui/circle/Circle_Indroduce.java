/*
 * Shows a circle's introduction from the "circlebean" extra in an editable box, with the right
 * title-bar button handled by IntroduceSaveClickListener. The rename callback is registered under
 * "Circle_Indroduce" in onResume and removed in onPause and onDestroy, so results arrive only
 * while the screen is active.
 */
package cn.beldano.um3.ui.circle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import cn.beldano.um3.R;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.protocol.circle.CircleRenameListener;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

public class Circle_Indroduce extends BaseActivity implements
		CircleRenameListener {
	/* 上部的TitleBar(标题与确定按钮) */
	TitleBar titleBar;

	/* 输入的圈子简介 */
	EditText introEdit;
	/* 圈子ID */
	int circleId;
	/* 圈子表数据操作对象 */
	CircleDao circleDb;
	/* 圈子简介 */
	String introText;
	/* 操作的圈子对象 */
	CircleBean circleBean = new CircleBean();
	/* 消息处理句柄 */
	Handler handler = new IntroduceHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_introduce);

		circleDb = new CircleDao(context);

		circleBean = (CircleBean) getIntent().getSerializableExtra("circlebean");
		circleId = circleBean.getCircleId();
		introEdit = (EditText) findViewById(R.id.circle_introduce_content);
		introEdit.setText(circleBean.getCircleIntroduce());
		titleBar = new TitleBar(this);
		titleBar.setTitle("圈子简介");
		titleBar.setRightIcon(R.drawable.x_bg_circle_sure);
		titleBar.setRightText("确定");
		titleBar.leftButton.setOnClickListener(new IntroduceBackClickListener(this));
		titleBar.rightButton.setOnClickListener(new IntroduceSaveClickListener(this));
	}

	@Override
	protected void onDestroy() {
		app.circleRenameProtocol.listeners.remove("Circle_Indroduce");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		app.circleRenameProtocol.listeners.remove("Circle_Indroduce");
		super.onPause();
	}

	@Override
	protected void onResume() {
		app.circleRenameProtocol.listeners.put("Circle_Indroduce", this);
		super.onResume();
	}

	/*
	 * 修改结果回调
	 */
	@Override
	public void onRenameResult(int umid, int circleid, int version, int result) {
		// Pending what-2 messages are dropped first. Result 0 posts what 0 and result 1 posts what
		// 1 to handler; any other result, for example 2, shows a server-error toast directly and
		// posts nothing.
		handler.removeMessages(2);
		Logger.info("Umid:" + umid + "|circleId:" + circleid + "|packId:"
				+ version + "|result:" + result);
		Message msg = handler.obtainMessage();
		if (result==0) {
			msg.what = 0;
			msg.sendToTarget();
		}else if(result==1){
			msg.what = 1;
			msg.sendToTarget();
		}else{
			UiUtils.showLongToast(context, "服务器异常!");
		}
	}
}
