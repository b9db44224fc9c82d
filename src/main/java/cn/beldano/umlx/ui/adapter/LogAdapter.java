/*
 * Lists other users' log entries held in LXActivityLog.instance.othersLogs. Each bound row gets a
 * sender label from two database lookups, a title colour from the entry's review flag, the entry
 * text and its formatted creation date. getCount reports no rows while that instance is null, and
 * getView relies on it being set.
 */
package cn.beldano.umlx.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.umlx.bean.notepad.LXLogBean;
import cn.beldano.umlx.ui.notepad.LXActivityLog;

import java.util.List;

public class LogAdapter extends BaseAdapter {
	
	Context context;
	public LogAdapter(Context context)
	{
		
		this.context=context;
	}

	
	    /**
	     * Looks up the staff member by phone within the current enterprise, then that member's
	     * group, and returns name(group job), e.g. N(G J), or N(G ) with no job. It returns an
	     * empty string when either lookup finds nothing.
	     */
	    public String getSenderLabel(String sender)
		{
			// escape quotes so the phone number cannot break out of the where clause
			String phone = sender == null ? null : sender.replace("'", "''");
			List sls = MyApp.database.findAllByWhere(StaffInfoBean.class, "enterpriseId==" + MyApp.instance.enterpriseInfo.getOrgId() + " and phone=='" + phone +"'");
			// Only the first match is used when several staff rows share the phone.
			if(sls.size()>0)
			{
				StaffInfoBean si = (StaffInfoBean) sls.get(0);
				
				List gis = MyApp.database.findAllByWhere(GroupInfoBean.class, "enterpriseId==" + MyApp.instance.enterpriseInfo.getOrgId() + " and no='" +si.getGroupNo() + "'");
				if(gis.size()>0)
				{
					GroupInfoBean gi = (GroupInfoBean) gis.get(0);
					String job = si.getJob();
					if(StringUtils.isEmpty(job))
					{
						job = "";
					}
					
					return si.getName() + "(" + gi.getName() + " " + job + ")";
				}
			}
			return "";
		} 

	@Override
	public int getCount() {
		if(LXActivityLog.instance!=null)
			return LXActivityLog.instance.othersLogs.size();
		return 0;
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
		TitledMessageHolder holder;
		
			if(convertView==null)
			{
				convertView=LayoutInflater.from(context).inflate(R.layout.lx_item_log_others, null);
				holder=new TitledMessageHolder(this, convertView);
				convertView.setTag(holder);
			}else{
				holder=(TitledMessageHolder) convertView.getTag();
			}
			
			
			LXLogBean lb = LXActivityLog.instance.othersLogs.get(position);
			holder.titleView.setText(getSenderLabel(lb.getUserId()));
			// Entries flagged as reviewed by the current user get a grey title; all others get
			// black.
			if(lb.getMyReviewIt())
				holder.titleView.setTextColor(Color.parseColor("#4c4c4c"));
			else
				holder.titleView.setTextColor(Color.parseColor("#000000"));
			
			holder.setContent(lb.getContent());
			holder.dateView.setText(StringUtils.formatDate(lb.getCreateDate())+"");
			
			
		return convertView;
	}

}
