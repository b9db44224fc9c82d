/*
 * Shows a confirmation dialog for the stop action. The confirm button's handler is given this
 * listener, and cancel passes null so the dialog simply closes.
 */
package cn.beldano.umlx.ui.project.plan;

import android.app.AlertDialog;
import android.view.View;

class StopPlanClickListener implements View.OnClickListener {
	final LXActivityProjectPlanDetail curAct;

	StopPlanClickListener(LXActivityProjectPlanDetail instance) {
		this.curAct = instance;
	}

	public void onClick(View v) {
		AlertDialog.Builder b = new AlertDialog.Builder(curAct.context);
		b.setTitle("提示");
		b.setMessage("项目计划已中止，管理会重新执行，请确认");
		b.setNeutralButton("确认", new PlanDialogClickListener2(this));
		b.setNegativeButton("取消", null);
		b.show();
	}
}
