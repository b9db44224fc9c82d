/*
 * Opens the wheel date dialog for the start date field, with the panel's shared DatePickCallback
 * and the start identifier.
 */
package cn.beldano.umlx.ui.project.plan;

import android.view.View;

import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.WheelDateDialog;

class StartDateClickListener implements View.OnClickListener { 
	@Override 
	public void onClick(View view) { 
		String date = owner.startDateView.getText().toString(); 
		WheelDateDialog wd = new WheelDateDialog(owner.editActivity.context,owner.dateCallback,PlanEditPanel.startCallback); 
		// The dialog starts at the field's current date when the field has one.
		if(StringUtils.isNotEmpty(date)){ 
			wd.setDate(date); 
		} 
		wd.show(); 
	} 

	final PlanEditPanel owner;

	StartDateClickListener(PlanEditPanel owner) { 
		this.owner = owner; 
	} 
}
