/*
 * Callback receiving the server's result for a type-5 view submission.
 */
package cn.beldano.umlx.plan;

public interface PlanCommitViewListener {
	
	public void onCommitViewPlan(int result,int orgid,int projectid);
	
}
