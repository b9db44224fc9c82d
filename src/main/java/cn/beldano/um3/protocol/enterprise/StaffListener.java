/*
 * Receives one decoded staff record per call, or null on failure.
 */
package cn.beldano.um3.protocol.enterprise;

import cn.beldano.um3.data.enterprise.StaffInfoBean;

public interface StaffListener {
	
	public void onStaff(int result,int orgId,int version,StaffInfoBean staff ,int total); 
	

}
