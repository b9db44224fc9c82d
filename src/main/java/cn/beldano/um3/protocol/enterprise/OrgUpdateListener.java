/*
 * Callbacks for decoded organization updates, one call per group or staff entry, with the packet's
 * entry count passed as total.
 */
package cn.beldano.um3.protocol.enterprise;

import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;

public interface OrgUpdateListener {

	public void onGroupInfo(int result,int type, GroupInfoBean groupInfo,int version, int total);
	
	public void onStaffInfo(int result /*状态*/, int type, int orgId,int version, StaffInfoBean staffInfo,int total);
	
}
