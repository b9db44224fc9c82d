/*
 * Renders commit details in the lx_item_project_plan_treat layout, with a ProjectPlanTreatHolder
 * cached in each row's tag. Each row gets the message, the formatted commit time, the completion
 * rate as progress text and, for daily-log entries, the add-to-log marker.
 */
package cn.beldano.umlx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanCommitDetail;
import cn.beldano.umlx.ui.project.plan.PlanHelper;

import java.util.ArrayList;
import java.util.List;

public class ProjectPlanTreatAdapter extends BaseAdapter{

	Context context = null;
	List<LXProjectPlanCommitDetail> details = new ArrayList<LXProjectPlanCommitDetail>();
	
	public ProjectPlanTreatAdapter(Context c){
		context = c;
	}
	
	public void setDetails(List<LXProjectPlanCommitDetail> list){
		details = list;
	}
	
	@Override
	public int getCount() {
		return details.size();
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
		ProjectPlanTreatHolder vh = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.lx_item_project_plan_treat, null);
			vh = new ProjectPlanTreatHolder(ProjectPlanTreatAdapter.this,convertView);
			convertView.setTag(vh);
		}else{
			vh = (ProjectPlanTreatHolder)convertView.getTag();
		}
		
		LXProjectPlanCommitDetail detail = details.get(position);
		
		vh.setContent(detail.getSmsg());
		vh.setDate(PlanHelper.formatTimestamp(detail.getCommittedate()));
		int p = detail.getCompletionrate();
		// The rate is passed as text, so it is never empty here. A rate of 0 becomes "0" and hides
		// the progress view, while a rate of 60 shows "60%".
		vh.setProgress(p+"");
		vh.setAddToLogShown(detail.getIsdailylog()==1);
		
		return convertView;
	}

}
