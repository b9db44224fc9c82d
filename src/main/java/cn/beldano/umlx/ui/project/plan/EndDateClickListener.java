/*
 * Opens the wheel date dialog for the end date field, with the panel's shared DatePickCallback and
 * the end identifier.
 */
package cn.beldano.umlx.ui.project.plan;

import android.view.View;

import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.WheelDateDialog;

class EndDateClickListener implements View.OnClickListener{ 
	@Override 
	public void onClick(View view) { 
		String date = owner.endDateView.getText().toString(); 
		WheelDateDialog wd = new WheelDateDialog(owner.editActivity.context,owner.dateCallback,PlanEditPanel.endCallback); 
		// An empty field leaves the dialog at its own default date.
		if(StringUtils.isNotEmpty(date)){ 
				wd.setDate(date); 
			} 
		wd.show(); 
	} 

	final PlanEditPanel owner;

	EndDateClickListener(PlanEditPanel owner) { 
		this.owner = owner; 
	} 
}
