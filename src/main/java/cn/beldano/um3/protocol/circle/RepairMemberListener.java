/*
 * Callback for a member-change reply: status, circle id and operation type.
 */
package cn.beldano.um3.protocol.circle;

public interface RepairMemberListener {
	public void onRepairMember(int status,int circleId,int oType);
}
