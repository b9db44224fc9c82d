/*
 * Orders StaffInfoBean objects by remark, parsed as an integer and ascending, and by name when two
 * remarks are equal.
 */
package cn.beldano.um3.toolKits;

import cn.beldano.um3.data.enterprise.StaffInfoBean;

import java.util.Comparator;

public class StaffRemarkComparator implements Comparator {
	
	@Override
	public int compare(Object o1, Object o2) {
		StaffInfoBean staff1 = (StaffInfoBean) o1;
		StaffInfoBean staff2 = (StaffInfoBean) o2;
		
		// A remark that fails to parse, including null, counts as 0, so it sorts together with a
		// remark of "0".
		int remark1 = 0;
		try {
			remark1 = Integer.parseInt(staff1.getRemark());
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		int remark2 = 0;
		try {
			remark2 = Integer.parseInt(staff2.getRemark());
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		int result = remark1 - remark2;
		if(result == 0)
			result = staff1.getName().compareTo(staff2.getName());
		
		
		return result;
		
	}

}
