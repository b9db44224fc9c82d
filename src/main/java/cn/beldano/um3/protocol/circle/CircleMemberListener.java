/*
 * Callback for a circle's member list, with status, the members or null, the circle id and a
 * version.
 */
package cn.beldano.um3.protocol.circle;

import java.util.List;

public interface CircleMemberListener {
	
	
	public void onMembersLoaded(int status,List<Object> lstuser,int circleId,int version);

}
