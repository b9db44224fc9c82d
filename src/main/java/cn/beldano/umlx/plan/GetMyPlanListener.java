/*
 * Callback receiving each own-plan record with its operation type.
 */
package cn.beldano.umlx.plan;

import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;

public interface GetMyPlanListener {
	
	public void onGetMyPlan(int type,LXProjectPlanBean bean);

}
