/*
 * Opens the detail screen for the tapped entry of the owning activity's donePlans list. It passes
 * the plan id and a detail type chosen by comparing the current user with the plan's creator.
 */
package cn.beldano.umlx.ui.project.plan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;

class MiddleListItemClickListener implements AdapterView.OnItemClickListener {
	final LXActivityProjectPlan itemClickAction;

	MiddleListItemClickListener(LXActivityProjectPlan instance) {
		this.itemClickAction = instance;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.error("list_middle");
		LXProjectPlanBean p= itemClickAction.donePlans.get(position);
		Intent it = new Intent(itemClickAction.context, LXActivityProjectPlanDetail.class);
		// The type is Creator when userId equals the plan's creator id and Exector otherwise. The
		// id extra carries p.getId(), not the list position.
		if(itemClickAction.userId==p.getCreateumid()){
			it.putExtra("LXActivityProjectPlanDetailTYPE",
					LXActivityProjectPlanDetail.DetailType.Creator);
		}else{
			it.putExtra("LXActivityProjectPlanDetailTYPE",
					LXActivityProjectPlanDetail.DetailType.Exector);
		}
		it.putExtra("id", p.getId());
		itemClickAction.context.startActivity(it);
	}
}
