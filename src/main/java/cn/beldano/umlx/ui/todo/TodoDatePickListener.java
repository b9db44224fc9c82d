/*
 * Validates a time picked in either date dialog before writing it into the form's start or end
 * field, with where telling which one: 0 for start, 1 for end. A rejected pick leaves the field
 * unchanged and shows a short toast instead.
 */
package cn.beldano.umlx.ui.todo;

import java.util.Date;

import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.ResultCallback;

class TodoDatePickListener implements ResultCallback{
	final TodoEditForm owner;

	TodoDatePickListener(TodoEditForm form){
		this.owner = form;
	}
	
	@Override
	public void onResult(int where, String time) {
		// An empty result is ignored, so a blank pick changes neither field.
		if(!StringUtils.isNotEmpty(time)){
			return;
		}
		String startDateString = owner.startDateText.getText().toString();
		String endDateString = owner.endDateText.getText().toString();
		switch(where){
			case 0:
				Date startDate = StringUtils.parseDate(time);
				// With an end date set, a start later than it is refused, and no check against
				// currentDate is made in this branch; equal times are accepted.
				if(StringUtils.isNotEmpty(endDateString)){//check start and end date
					Date endDate= StringUtils.parseDate(endDateString);
					if(startDate.getTime() > endDate.getTime()){
						UiUtils.showShortToast(owner.editActivity.context, "开始时间不能晚于结束时间！");
					}else{
						owner.setText(owner.startDateText,time);
					}
				}else{//check start date with local time
					// currentDate is the moment the form was built, not the time of the pick; a
					// start equal to it is accepted.
					if(startDate.getTime() >= owner.currentDate.getTime()){
						owner.setText(owner.startDateText,time);
					}else{
						UiUtils.showShortToast(owner.editActivity.context, "不能选择以前的时间！");
					}
				}
				break;
			case 1:
				Date endDate = StringUtils.parseDate(time);
				if(StringUtils.isNotEmpty(startDateString)){//check start and end date
					Date date = StringUtils.parseDate(startDateString);
					// An end equal to the start passes; with no start set, the end is taken as is,
					// with no check against currentDate.
					if(endDate.getTime() < date.getTime()){
						UiUtils.showShortToast(owner.editActivity.context, "开始时间不能晚于结束时间！");
					}else{
						owner.setText(owner.endDateText,time);
					}
				}else{
					owner.setText(owner.endDateText,time);
				}
				break;
		}
	}
}
