/*
 * Sorts project plan beans newest first, breaking ties by name in reverse order.
 */
package cn.beldano.umlx.ui.project.plan;

import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;

import java.util.Comparator;

public class ProjectPlanDateComparator implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		// The comparator is raw, so any element that is not an LXProjectPlanBean throws
		// ClassCastException here.
		return this.compareByDateThenName((LXProjectPlanBean) lhs, (LXProjectPlanBean) rhs);
	}

	//这里我先根据时间排序，如果时间相同，那再根据名称
	public int compareByDateThenName(LXProjectPlanBean lhs, LXProjectPlanBean rhs){
		String firstDate = String.valueOf(lhs.getCreatedate());
		// Comparing rhs to lhs gives descending order on the dates' text. With "20" and "19", rhs
		// "20" ranks first. Text order matches time order only when the texts are the same width.
		int result = String.valueOf(rhs.getCreatedate()).compareTo(firstDate);
		if(result == 0){
			result = rhs.getSname().compareTo(lhs.getSname());
		}
		return result;
		 
	}
}
