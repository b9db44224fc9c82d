/*
 * Lists projects with a check mark per row and keeps the chosen ones in a map keyed by project id.
 * A row click goes through ProjectSelectClickListener, which edits the map and then calls
 * updateSelectionCount and notifyDataSetChanged, so rows redraw from the map. selectAll adds or
 * removes every listed project at once. When an activity is set, its selectView receives the
 * select-all state and the selected count after each change.
 */
package cn.beldano.umlx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;
import cn.beldano.umlx.ui.project.plan.LXActivityProjectSelect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProjectSelectAdapter extends BaseAdapter{

	Context context;
	LXActivityProjectSelect activity = null;
	
	List<LXProjectPlanBean> projects = new ArrayList<LXProjectPlanBean>();
	
	/**
	 * 已选择的项目
	 */
	public HashMap<Integer,LXProjectPlanBean> selected = new HashMap<Integer,LXProjectPlanBean>();
	
	/**
	 * 是否全部选择
	 */
	public boolean allSelected = false;
	
	public ProjectSelectAdapter(Context c){
		context = c;
	}
	
	public void updateSelectionCount(){
		if(activity != null){
			// The select-all text depends on whether the map holds as many entries as the current
			// list. Without an activity, nothing is updated.
			activity.selectView.setSelectAllText(selected.size() == projects.size());
			activity.selectView.setSelectedCount(""+selected.size());

		}
	}
	
	public void setActivity(LXActivityProjectSelect a){
		activity = a;
	}
	
	public void setProjects(List<LXProjectPlanBean> list){
		projects = list;
	}
	
	public void selectAll(boolean bool){
		for(LXProjectPlanBean project:projects){
			if(bool){
				selected.put(project.getId(), project);
			}else{
				selected.remove(project.getId());
			}
		}
		allSelected = bool;
		updateSelectionCount();
	}
	
	@Override
	public int getCount() {
		return projects.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectSelectHolder holder = null;
		if(null == convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.lx_item_project_check, null);
			holder = new ProjectSelectHolder(ProjectSelectAdapter.this,convertView);
			convertView.setTag(holder);
		}else{
			holder = (ProjectSelectHolder)convertView.getTag();
		}
		
		LXProjectPlanBean project = projects.get(position);
		
		holder.setKey(project.getSname());
		
		// A row counts as checked when its id is in the map. The listener receives this state as
		// it stands at binding time.
		boolean isSelected = selected.get(project.getId())!=null;
		
		holder.setChecked(isSelected);
		
		holder.rootLayout.setOnClickListener(new ProjectSelectClickListener(ProjectSelectAdapter.this,isSelected,project));
		
		return convertView;
	}
	
}
