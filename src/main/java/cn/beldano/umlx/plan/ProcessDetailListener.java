/*
 * Callback receiving each parsed commit detail entry in turn.
 */
package cn.beldano.umlx.plan;

import cn.beldano.umlx.bean.project.plan.LXProjectPlanCommitDetail;

public interface ProcessDetailListener {
	public void onDetail(LXProjectPlanCommitDetail detail);	
}
