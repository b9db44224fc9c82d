/*
 * Renders LXProjectPlanBean rows from lx_item_project_plan through a ProjectPlanHolder stored in
 * each row's tag. getView fills in the title with read highlighting, the message, the abbreviated
 * source, the formatted creation time and a status label, and it keeps the type field hidden.
 * setPlans replaces the plan list by reference, so callers must notify the adapter afterwards.
 */
package cn.beldano.umlx.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;
import cn.beldano.umlx.ui.project.plan.PlanHelper;

import java.util.ArrayList;
import java.util.List;

public class ProjectPlanAdapter extends BaseAdapter {

	Context context = null;
	List<LXProjectPlanBean> plans = new ArrayList<LXProjectPlanBean>();
	
	public ProjectPlanAdapter(Context c){
		context = c;
	}
	
	public void setPlans(List<LXProjectPlanBean> list){
		plans = list;
	}
	
	@Override
	public int getCount() {
		return plans.size();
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
		ProjectPlanHolder vh = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.lx_item_project_plan, null);
			vh = new ProjectPlanHolder(ProjectPlanAdapter.this,convertView);
			convertView.setTag(vh);
		}else{
			vh = (ProjectPlanHolder)convertView.getTag();
		}
		
		LXProjectPlanBean plan = plans.get(position);
		
		String sname = plan.getSname();
		// A referstatue of 1 counts as viewed and draws the plain grey title; any other value gets
		// the blue bulleted title.
		boolean isViewed = plan.getReferstatue() == 1;
		vh.setTitleHighlighted(isViewed, sname);
		vh.setContent(plan.getSmsg());
		vh.setSource(PlanHelper.getAbbreviatedText(plan.getDatasource()));
		vh.setDate(PlanHelper.formatTimestamp(plan.getCreatedate()));
		vh.setStatusCode(plan.getStatus());
		vh.setTypeShown(false);
		
		return convertView;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// android.database.Observable.unregisterObserver throws IllegalArgumentException on null,
		// so a null observer is ignored here rather than passed on.
		if(observer!=null){
			super.unregisterDataSetObserver(observer);
		}
	}

}
