/*
 * Callback receiving one plan bean along with its project id.
 */
package cn.beldano.umlx.plan;

import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;

public interface PlanBeanListener {
	public void onPlanBean(int projectid,LXProjectPlanBean bean);
}
