package cn.beldano.um3.ui.enterprise;

import android.content.DialogInterface;

/**
 * When any dialog button is pressed, closes the activity held by the owning RegisterResultHandler.
 */
class FinishClickListener2 implements DialogInterface.OnClickListener {//点击对话框按钮后关闭界面
	final RegisterResultHandler owner;

	FinishClickListener2(RegisterResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}

}
