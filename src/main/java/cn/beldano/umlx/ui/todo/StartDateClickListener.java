/*
 * Opens a wheel date-time picker for the start date, seeded with the start field's text when it is
 * non-empty, with the pick going to the form's shared dateListener.
 */
package cn.beldano.umlx.ui.todo;

import android.view.View;

import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.WheelDateTimeDialog;

class StartDateClickListener implements View.OnClickListener {
	final TodoEditForm form;

	StartDateClickListener(TodoEditForm form){
		this.form = form;
	}
	
	@Override
	public void onClick(View v) {
		String startDateString = form.startDateText.getText().toString();
		
        WheelDateTimeDialog dateTimeDialog = 
        		new WheelDateTimeDialog(form.editActivity.context,form.dateListener,0);
        
        if(StringUtils.isNotEmpty(startDateString)){
        	dateTimeDialog.setDateTime(startDateString);
        }
        dateTimeDialog.show();
	}
}
