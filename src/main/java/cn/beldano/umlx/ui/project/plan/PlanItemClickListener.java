/*
 * Routes a click on a plan chip to removing it from one of the editor's lists.
 */
package cn.beldano.umlx.ui.project.plan;

import android.view.View;

/**
 * 编辑器项目点击侦听
 * 
 */
class PlanItemClickListener implements View.OnClickListener {
	final PlanItemView item;

	PlanItemClickListener(PlanItemView item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Faded or non-clickable chips ignore clicks, so they cannot be removed.
		if(item.faded || !item.clickable)
			return;
		
		switch (item.clickAction) {
		case 0:
			item.owner.editView.removeToView(v);
			break;
		case 1:
			item.owner.editView.removeReadView(v);
			break;
		case 2:
			item.owner.editView.removeFromView(v);

			break;
		default:
			break;
		}
	}
}
