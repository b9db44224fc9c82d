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
		// Faded or non-clickable items ignore clicks, as do unknown clickAction values.
		if(item.faded || !item.clickable)
			return;
		
		switch (item.clickAction) {
		case 0:
			item.owner.editView.onSelect(v);
			break;
		case 1:
			item.owner.editView.onDelete(v);
			break;
		case 2:
			item.owner.editView.onEdit(v);
			break;
		default:
			break;
		}
	}
}
