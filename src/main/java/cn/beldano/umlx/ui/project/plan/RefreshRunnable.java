/*
 * Reloads the owning activity's plans, then sends empty message 0 to its handler so the handler
 * applies the new data.
 */
package cn.beldano.umlx.ui.project.plan;

class RefreshRunnable implements Runnable {
	final LXActivityProjectPlan lxActivityProjectPlan;
	
	RefreshRunnable(LXActivityProjectPlan lxActivityProjectPlan) {
		this.lxActivityProjectPlan = lxActivityProjectPlan;
	}

	public void run() {
		lxActivityProjectPlan.loadPlans();
		lxActivityProjectPlan.handler.sendEmptyMessage(0);	
	}
}
