/*
 * Checks a date picked in the wheel date dialog and writes it into the start or end field of the
 * owning PlanEditPanel. When the pick breaks the ordering rules, it shows a toast instead. The
 * which argument picks the field: 0 is start and 1 is end, the values of
 * PlanEditPanel.startCallback and endCallback that the panel passes to the dialog.
 */
package cn.beldano.umlx.ui.project.plan;

import java.util.Date;

import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.ResultCallback;

class DatePickCallback implements ResultCallback { 
	/** 
	 * 1.开始时间：如果结束时间已经设置，则开始时间不能晚于结束时间；否则不能早于当前时间 
	 * 2.结束时间：如果开始时间已经设置，则结束时间不能早于开始时间 
	 */ 
	@Override 
	public void onResult(int which, String result) { 
		// An empty result changes nothing and shows no toast.
		if(StringUtils.isNotEmpty(result)){ 
			String start = owner.startDateView.getText().toString(); 
			String end = owner.endDateView.getText().toString(); 
			switch (which) { 
			case 0: 
				//Check 开始时间，如果结束时间不为空的话 
				Date sD = StringUtils.parseDate(result); 
				if(StringUtils.isNotEmpty(end)){ 
					Date eD = StringUtils.parseDate(end);  
					//eD>=sD 
					if(sD.getTime()<=eD.getTime()){ 
						owner.setText(owner.startDateView, result); 
					}else { 
						UiUtils.showShortToast(owner.editActivity.context, "开始时间不能晚于结束时间！"); 
					} 
				}else { 
					// With no end date set, the lower bound is createTime, the moment the panel
					// was built, so a start at or after that moment is accepted.
					if(sD.getTime()>=owner.createTime.getTime()){ 
						owner.setText(owner.startDateView, result); 
					}else { 
						UiUtils.showShortToast(owner.editActivity.context, "不能选择以前的时间！"); 
					} 
				} 
				break; 
			case 1: 
				//Check 结束时间，是否晚于开始时间 
				Date eD2 = StringUtils.parseDate(result); 
				if(StringUtils.isNotEmpty(start)){ 
					Date sD2 = StringUtils.parseDate(start); 
					if(eD2.getTime()>=sD2.getTime()){ 
						owner.setText(owner.endDateView, result); 
					}else { 
						UiUtils.showShortToast(owner.editActivity.context, "开始时间不能晚于结束时间！"); 
					} 
				}else { 
					owner.setText(owner.endDateView, result); 
				} 
				break; 
			default: 
				break; 
			} 
		} 
	} 

	final PlanEditPanel owner;

	DatePickCallback(PlanEditPanel owner) { 
		this.owner = owner; 
	} 
}
