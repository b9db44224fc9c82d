package cn.beldano.um3.ui;

import android.view.View;

/**
 * Starts an app call to the shown contact, using jumpToCall with type 0.
 */
class CallRecordClickListener implements View.OnClickListener {
	final CallDetailActivity activity;

	CallRecordClickListener(CallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.app.jumpToCall(this.activity, this.activity.number, this.activity.name,
				this.activity.umid, 0);
	}
}
