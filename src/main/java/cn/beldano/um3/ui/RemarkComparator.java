package cn.beldano.um3.ui;

import cn.beldano.um3.data.enterprise.GroupInfoBean;

import java.util.Comparator;

/**
 * Orders groups by their remark read as an integer.
 */
public class RemarkComparator implements Comparator {
	public int compareByRemark(GroupInfoBean d1, GroupInfoBean d2)
	{
		int result = 0;
		try
		{
			// A null or non-integer remark on either side makes parseInt throw.
			int sort = Integer.parseInt(d1.getRemark());
			int sort1= Integer.parseInt(d2.getRemark());
			
			// For numeric remarks -1, 0 or 1 is returned. Equal numbers give 0.
			result = sort<sort1? -1:(sort==sort1? 0:1);
			
		}
		catch(Exception e)
		{
			// non-numeric remarks sort after numeric ones and compare as equal among themselves
			boolean numeric = isNumeric(d1.getRemark());
			boolean numeric1 = isNumeric(d2.getRemark());
			result = numeric==numeric1? 0:(numeric? -1:1);
		}
		return result;
	}

	private static boolean isNumeric(String remark)
	{
		try
		{
			Integer.parseInt(remark);
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByRemark((GroupInfoBean)lhs,(GroupInfoBean)rhs);
	}
}
