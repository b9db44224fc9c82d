/*
 * Opens the detail screen in Reader mode for the tapped entry of colleaguePlans. No comparison
 * with the plan's creator is made here.
 */
package cn.beldano.umlx.ui.project.plan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;

class RightListItemClickListener implements AdapterView.OnItemClickListener {
	final LXActivityProjectPlan itemClickAction;

	RightListItemClickListener(LXActivityProjectPlan instance) {
		this.itemClickAction = instance;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.error("list_right");
		LXProjectPlanBean p= itemClickAction.colleaguePlans.get(position);
		Intent it = new Intent(itemClickAction.context, LXActivityProjectPlanDetail.class);
		it.putExtra("LXActivityProjectPlanDetailTYPE",
				LXActivityProjectPlanDetail.DetailType.Reader);
		// The extra is the plan's id, not the list position.
		it.putExtra("id", p.getId());
		itemClickAction.context.startActivity(it);
			
	}
}
