/*
 * Callback receiving the server's result for a plan execution report.
 */
package cn.beldano.umlx.plan;

public interface PlanCommitExecutedListener {
	
	public void onCommitExecutedPlan(int result,int orgid,int projectid);
	
}
