/*
 * Orders groups by their remark read as an integer, ascending, and by name when the remarks are
 * equal.
 */
package cn.beldano.um3.toolKits;

import cn.beldano.um3.data.enterprise.GroupInfoBean;

import java.util.Comparator;

/**
 * 群实体比较
 */
public class GroupRemarkComparator implements Comparator {

	public int compareGroups(GroupInfoBean context1, GroupInfoBean context2) {
		int remark1 = 0;
		int remark2 = 0;
		// A remark that is null or not a number counts as 0. For example, remarks "3" and "x" give
		// 3 - 0 = 3, so the second group sorts first.
		try {
			remark1 = Integer.parseInt(context1.getRemark());
		} catch (Exception E) {
		}
		try {
			remark2 = Integer.parseInt(context2.getRemark());
		} catch (Exception E) {
		}
		int rslt = remark1 - remark2;
		if(rslt == 0){
			rslt = context1.getName().compareTo(context2.getName());
		}
		return rslt;
	}

	public int compare(Object arg0, Object arg1) {
		GroupInfoBean lhs = (GroupInfoBean) arg0;
		GroupInfoBean rhs = (GroupInfoBean) arg1;
		return compareGroups(lhs, rhs);
	}

}
