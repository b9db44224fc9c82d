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
			
			// For numeric remarks only -1 or 1 is returned. Equal numbers give -1.
			result = sort<=sort1? -1:1;
			
		}
		catch(Exception e)
		{
			// non-numeric remarks compare as equal
		}
		return result;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByRemark((GroupInfoBean)lhs,(GroupInfoBean)rhs);
	}
}
