/*
 * Renders a project plan's commit details from lx_item_project_plan_detail, binding each row
 * through a ProjectPlanDetailHolder kept in the view tag. getView turns the completion rate into a
 * status string and resolves the committer's name from the user id through PlanHelper. The
 * add-to-log icon is shown only for daily-log entries.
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

public class ProjectPlanDetailAdapter extends BaseAdapter {

	Context context = null;
	List<LXProjectPlanCommitDetail> details = new ArrayList<LXProjectPlanCommitDetail>();
	
	public ProjectPlanDetailAdapter(Context c){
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
		ProjectPlanDetailHolder vh = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.lx_item_project_plan_detail, null);
			vh = new ProjectPlanDetailHolder(ProjectPlanDetailAdapter.this,convertView);
			convertView.setTag(vh);
		}else{
			vh = (ProjectPlanDetailHolder)convertView.getTag();
		}
		
		LXProjectPlanCommitDetail detail = details.get(position);
		
		vh.setContent(detail.getSmsg());
		vh.setDate(PlanHelper.formatTimestamp(detail.getCommittedate()));
		int completionrate = detail.getCompletionrate();
		// A rate of 100 gives the finished label and 0 gives the in-progress label alone; any
		// other rate gives the in-progress label plus the rate. For example, 45 becomes "办理中
		// 45%", which the holder then wraps as "(办理中  45%)".
		vh.setStatus(completionrate ==100?"完成":(completionrate==0?"办理中":"办理中  "+completionrate+"%"));
		vh.setTitle(PlanHelper.getStaffNameByNo(detail.getUserid()));
		boolean isDailyLog = detail.getIsdailylog() == 1;
		vh.setAddToLogShown(isDailyLog);
		return convertView;
	}

}
