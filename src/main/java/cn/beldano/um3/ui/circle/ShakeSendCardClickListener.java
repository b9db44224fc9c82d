/*
 * Handles the manual send-card button: it logs the tap, switches the shake screen to state 2 and
 * closes the drawer if it is open.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

import cn.beldano.um3.toolKits.Logger;

class ShakeSendCardClickListener implements View.OnClickListener {
	final Circle_Shake owner;
	ShakeSendCardClickListener(Circle_Shake shakeActivity) {
		owner = shakeActivity;
	}
	public void onClick(View v){
		Logger.log("->点了手动发送名片");
		owner.showState(2);
		if (owner.drawer.isOpened()) {
			owner.drawer.animateClose();
		}
	}
}
