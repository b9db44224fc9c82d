/*
 * Handles a choice in the plan type dialog. The index becomes the panel's planType and
 * items[which] its label, and for indexes 1 to 4 the start and end dates and the title are filled
 * from PlanHelper's week, month, quarter or year values. Any other index changes only the type and
 * label, leaving dates and title as they were.
 */
package cn.beldano.umlx.ui.project.plan;

import android.content.DialogInterface;

class PlanTypeItemListener implements
		DialogInterface.OnClickListener {

	/** 
	 * 按所选计划类型设置起止时间和标题~ 
	 */ 
	@Override 
	public void onClick(DialogInterface dialog, int which) { 
		owner.planType = which; 
		owner.setText(owner.classView, items[which]); 
		switch (which) { 
		// Week plan: dates come from getWeekMonday and getWeekStart of today, and the title uses
		// the week of the year.
		case 1: 
			String pickDay = PlanHelper.getTodayString(); 
			String start = PlanHelper.getWeekMonday(pickDay); 
			String end = PlanHelper.getWeekStart(pickDay); 
			owner.setText(owner.startDateView, start); 
			owner.setText(owner.endDateView, end); 
			//title名称定义~ 
			String week = PlanHelper.getWeekOfYear(); 
			String title = "第"+week+"周计划"; 
			owner.setText(owner.titleEdit, title); 
			break; 
		// Month plan: runs from the start of the current month to the current date.
		case 2: 
			String ms = PlanHelper.getCurrentMonthStart(); 
			String ms2 = PlanHelper.getCurrentDateString(); 
			owner.setText(owner.startDateView, ms);; 
			owner.setText(owner.endDateView, ms2);; 
			String month = PlanHelper.getMonth(); 
			String year = PlanHelper.getYear(); 
			String title2 = "" 
				+year+"第"+month+"月份计划"; 
			owner.setText(owner.titleEdit, title2); 
			break; 
		case 3: 
			//季计划：当前季度的起止时间~ 
			String start3 = PlanHelper.getQuarterStart(); 
			String end3 = PlanHelper.getQuarterEnd(); 
			owner.setText(owner.startDateView, start3);; 
			owner.setText(owner.endDateView, end3);; 
			String qt3 = PlanHelper.getQuarterIndex(); 
			String year3 = PlanHelper.getYear(); 
			String title3 = "" 
				+year3+"第"+qt3+"季度计划"; 
			owner.setText(owner.titleEdit, title3); 
			break; 
		// Year plan: runs from getYearStart to getYearLastMonthStart, and the title uses the year.
		case 4: 
			String start4 = PlanHelper.getYearStart(); 
			String end4 = PlanHelper.getYearLastMonthStart(); 
			owner.setText(owner.startDateView, start4); 
			owner.setText(owner.endDateView, end4); 
			String year4 = PlanHelper.getYear(); 
			String title4 = "" 
				+year4+"年度计划"; 
			owner.setText(owner.titleEdit, title4); 
			break; 
		default: 
			break; 
		} 
	} 
	final PlanEditPanel owner; 
	private final String items[]; 

	PlanTypeItemListener(PlanEditPanel owner, String items[]) { 
		this.owner = owner; 
		this.items = items; 
	} 

}
