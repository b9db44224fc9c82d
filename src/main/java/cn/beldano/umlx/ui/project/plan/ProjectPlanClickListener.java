/*
 * Opens the host's treat screen on a click, but only while its manager button is shown.
 */
package cn.beldano.umlx.ui.project.plan;

import android.view.View;

/**
 * 详细计划点击侦听
 * 
 */
class ProjectPlanClickListener implements View.OnClickListener {
	final ProjectPlanDetailView page;

	ProjectPlanClickListener(ProjectPlanDetailView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.host.managerButtonShown) {
			page.host.openTreat();
		}
	}
}
