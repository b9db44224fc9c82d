/*
 * Closes the owning Message_Request screen when the view it is attached to is clicked.
 */
package cn.beldano.um3.ui.message;

import android.view.View;

/**
 * 消息请求的返回
 * */
class BackClickListener implements View.OnClickListener{
		final Message_Request request;

	BackClickListener(Message_Request request) {
		this.request=request;
	}

	@Override
	public void onClick(View view) {
		request.finish();
	}
}
