/*
 * Opens a wheel date-time picker for the end date, pre-set to the end field's text when that is
 * non-empty, with the pick going to the form's shared dateListener.
 */
package cn.beldano.umlx.ui.todo;

import android.view.View;

import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.WheelDateTimeDialog;

class EndDateClickListener implements View.OnClickListener {
	final TodoEditForm form;

	EndDateClickListener(TodoEditForm form){
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		String endDateString = form.endDateText.getText().toString();
		
        WheelDateTimeDialog dateTimeDialog = 
        		new WheelDateTimeDialog(form.editActivity.context,form.dateListener,1);
        
        if(StringUtils.isNotEmpty(endDateString)){
        	dateTimeDialog.setDateTime(endDateString);
        }
        dateTimeDialog.show();
	}
}
