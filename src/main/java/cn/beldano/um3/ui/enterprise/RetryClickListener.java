package cn.beldano.um3.ui.enterprise;

import android.content.DialogInterface;

class RetryClickListener implements
		android.content.DialogInterface.OnClickListener {

    final GroupInputHandler handler;
	
	RetryClickListener(GroupInputHandler handler) {
		this.handler = handler;
	}
	
    @Override
	public void onClick(DialogInterface dialog, int which) {
		// Retry replays a click on the save button instead of resending directly.
		handler.inputActivity.titleBar.rightButton
				.performClick();

	}
	
}
