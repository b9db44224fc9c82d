/*
 * Opens the host's treat screen when any list row is tapped, but only while the manager button is
 * shown.
 */
package cn.beldano.umlx.ui.project.plan;

import android.view.View;
import android.widget.AdapterView;

/**
 * 详细计划项点击侦听
 * 
 */
class ProjectPlanItemClickListener implements AdapterView.OnItemClickListener {
	final ProjectPlanDetailView page;

	ProjectPlanItemClickListener(ProjectPlanDetailView page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (page.host.managerButtonShown) {
			page.host.openTreat();
		}
	}
}
