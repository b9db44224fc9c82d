package cn.beldano.umlx.plan;

/**
 * Receives each bus-0 reply. etype is read from the reply.
 */
public interface PlanManagerListener{
	/**
	 * @param result 结果
	 * @param orgid 组织id
	 * @param projectid 方案id
	 * @param etype 0 新增计划 1 编辑计划 2 删除计划
	 */
	public void onPlanResult(int result,int orgid,int projectid,int etype);
}
