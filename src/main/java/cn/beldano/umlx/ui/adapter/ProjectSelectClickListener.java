/*
 * Toggles one project in the adapter's selection map when its row is clicked.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;

import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;

class ProjectSelectClickListener implements View.OnClickListener {

    private final boolean selected;
    private final LXProjectPlanBean plan;

    final ProjectSelectAdapter adapter;
    
    ProjectSelectClickListener(ProjectSelectAdapter a, boolean s, LXProjectPlanBean p) {
    	adapter = a;
        selected = s;
        plan = p;
    }

    @Override
    public void onClick(View v) {
    	// toggle the selection of this project
    	if(selected){
			adapter.selected.remove(plan.getId());
		}else{
			adapter.selected.put(plan.getId(),plan);
		}
		adapter.updateSelectionCount();
		// The captured selected flag is fixed at binding time. Rebinding through
		// notifyDataSetChanged attaches a fresh listener with the new state, so the next click
		// toggles back.
		adapter.notifyDataSetChanged();
    }
}
