/*
 * Handles a tap on the plan detail popup menu. It first closes the menu, then acts by row
 * position: 0 opens editing, 1 opens the treat screen and 2 asks to confirm the delete; any other
 * position does nothing.
 */
package cn.beldano.umlx.ui.project.plan;

import android.view.View;
import android.widget.AdapterView;

/**
 * 
 * 浮层菜单拦截
 * 
 */
class PlanDetailItemClickListener implements AdapterView.OnItemClickListener{

	final LXActivityProjectPlanDetail host;
	
	PlanDetailItemClickListener(LXActivityProjectPlanDetail host){
		this.host = host;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		host.popupMenu.dismiss();
		switch (position) {
		case 0:
			//编辑
			host.openEdit();
			break;
		case 1:
			//管理
			host.openTreat();
			break;
		case 2:
			//删除
			host.confirmDelete();
			break;
		default:
			break;
		}
	}

}
