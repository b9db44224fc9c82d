/*
 * Dialog handler that opens the treat screen on the activity held by the given
 * StopPlanClickListener; it does not check which button was pressed.
 */
package cn.beldano.umlx.ui.project.plan;

import android.content.DialogInterface;

class PlanDialogClickListener2 implements DialogInterface.OnClickListener{

	final StopPlanClickListener host;
	
	PlanDialogClickListener2(StopPlanClickListener host){
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		host.curAct.openTreat();
	}

}
