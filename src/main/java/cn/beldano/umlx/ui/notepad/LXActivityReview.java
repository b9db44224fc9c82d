/*
 * Shows the logs of one staff member, named by the "phone" intent extra, so they can be reviewed.
 * onCreate loads that person's staff row, their group and their logs with isOwn==2 in the current
 * organization from the database. If either the staff row or the group is missing, the activity
 * closes. Otherwise it sorts and shows the logs, sets the static current, requests the first page
 * from the server and swaps the title for the person's name, group and job. While resumed it
 * listens for review results: onReview marks the stored log as reviewed and posts message -1.
 * addOrUpdateLog and removeLog edit the in-memory list, then re-sort it.
 */
package cn.beldano.umlx.ui.notepad;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.LogCreateComparator;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.bean.notepad.LXLogBean;
import cn.beldano.umlx.callback.LogReViewListener;
import cn.beldano.umlx.ui.adapter.ReviewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LXActivityReview extends BaseActivity implements LogReViewListener{
	public static LXActivityReview current = null;
	
	ReviewListPanel viewHolder;
	
	TitleBar titleBar;
	
	ReviewAdapter adapter;
	
	public Handler handler = new ReviewHandler(this);
	
	public List<LXLogBean> logs;
	
	public String phone = "";
	
	int orgId = -1;
	
	StaffInfoBean staff;
	GroupInfoBean group;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		phone = this.getIntent().getStringExtra("phone");
		
		if(StringUtils.isNotEmpty(phone)){
			// This list is replaced anyway, because loadStaffAndGroup reassigns logs.
			logs = new ArrayList<LXLogBean>();
			// Read before loadStaffAndGroup, which uses orgId in all three of its queries.
			this.orgId = MyApp.instance.enterpriseInfo.getOrgId();
			this.setLayoutResource(R.layout.lx_activity_review);
			titleBar = new TitleBar(this);
			viewHolder = new ReviewListPanel(this, this);
			
			boolean success = loadStaffAndGroup();
	
			
			if(!success){
				UiUtils.showShortToast(this, "加载数据异常！");
				this.finish();
			}else{
				// Sorting here also creates and attaches the adapter on the first call.
				sortAndRefresh();//填充listview
				
				// current is set only after a successful load, and before the request, since the
				// reply can come back before this method ends.
				current = this;
				
				MyApp.instance.protocolUmlxA.personHandler.requestFirstPage(phone);
				
				// Runs only after a successful load, because the header reads both staff and
				// group.
				addStaffHeader();
			}
		}else{
			UiUtils.showShortToast(context, "数据异常！");
			finish();
		}
		
	}
	
	private void addStaffHeader(){
		// The plain title text is removed, and a two-line name and group block is centred in its
		// place.
		titleBar.panel.removeView(titleBar.titleText);
		
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView nameView = new TextView(context);
		TextView groupNameView = new TextView(context);
		
		nameView.setText(""+this.staff.getName());
		nameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		nameView.setTextSize(20);
		nameView.setTextColor(Color.WHITE);
		nameView.setGravity(Gravity.CENTER_HORIZONTAL);
		
		// A null job becomes an empty string, leaving only the group name and a trailing space.
		groupNameView.setText(this.group.getName()+" "+(this.staff.getJob() == null ? "" : this.staff.getJob()));
		groupNameView.setTextSize(12);
		groupNameView.setTextColor(Color.WHITE);
		
		layout.addView(nameView);
		layout.addView(groupNameView);
		
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		titleBar.panel.addView(layout, rp);
	}
	
	/**
	 * Keyed by simple class name; a second instance replaces the first one's entry.
	 */
	public void register(){
		MyApp.instance.protocolUmlxA.reviewHandler.listeners
.put(getSimpleClassName(), this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		register();
	}
	
	

	@Override
	public void onReview(int result,int msgId){
		if(result == 0){		//点评成功
			// Single quotes in the phone are doubled to fit inside the SQL string literal, so
			// O'Neil becomes 'O''Neil'. The row must also match msgId, the current orgId and
			// isOwn==2.
			List<LXLogBean> libs = MyApp.database.findAllByWhere(LXLogBean.class,"msgId=="+msgId+" and orgId=="+
					MyApp.instance.enterpriseInfo.getOrgId()+" and isOwn==2 and userId=='"+String.valueOf(staff.getPhone()).replace("'", "''")+"'");
			Logger.warn("onLogReView", "get size:"+libs.size());
			if(libs.size() > 0){
				LXLogBean bean = libs.get(0);
				// Clears the stored review text, marks the log as reviewed, saves the row, and
				// then hands the bean to the handler as message -1.
				bean.setMyReView("");
				bean.setMyReviewIt(true);
				MyApp.database.update(bean);
				handler.obtainMessage(-1,bean).sendToTarget();
			}
		}
	}
	
	
	/**
	 * A log matches when userId, orgId and msgId are all equal. A match is overwritten through
	 * copyIn; otherwise the bean is appended. The list is re-sorted either way.
	 */
	public void addOrUpdateLog(LXLogBean bean){
		
		boolean hasz = false;
		
		for(LXLogBean a:logs){
			
			
			if(a.getUserId().equals(bean.getUserId())){
				Logger.info("userid eq");
				if(a.getOrgId() == bean.getOrgId()){
					Logger.info("orgid eq");
					if(a.getMsgId() == bean.getMsgId()){
						Logger.info("msgid eq");
						
						Logger.warn("source:->"+bean.toString());
						
						Logger.warn("item:->"+a.toString());
						
						a.copyIn(bean);
						
						Logger.warn("item:->"+a.toString());
						
						hasz = true;
						
						break;
					}
				}
			}
		}
		
		if(!hasz){
			logs.add(bean);
		}
		
		sortAndRefresh();
	}
	
	
	
	
	
	
	@Override
	protected void onPause() {
		unregister();
		super.onPause();
	}



	@Override
	protected void onDestroy() {
		unregister();
		if(current == this){
			current = null;
		}
		super.onDestroy();
	}

	public void unregister(){
		MyApp.instance.protocolUmlxA.reviewHandler.listeners
.remove(getSimpleClassName());
	}

	
	/**
	 * Uses the same three-field key as addOrUpdateLog and removes only the first match. The list
	 * is re-sorted even when nothing was removed.
	 */
	public void removeLog(LXLogBean bean){
		boolean hasz = false;
		int index = 0;
		for(int i=0;i<logs.size();i++){
			LXLogBean a = logs.get(i);
			if(a.getUserId().equals(bean.getUserId())){
				if(a.getOrgId() == bean.getOrgId()){
					if(a.getMsgId() == bean.getMsgId()){
						hasz = true;
						index = i;
						break;
					}
				}
			}
		}
		
		if(hasz){
			logs.remove(index);
		}
		sortAndRefresh();
	}
	
	
	public boolean loadStaffAndGroup(){
		// String.valueOf turns a null phone into the text "null"; doubled quotes keep the value
		// inside its SQL literal.
		String safePhone = String.valueOf(phone).replace("'", "''");
		List<StaffInfoBean> staffs = MyApp.database.findAllByWhere(StaffInfoBean.class, "enterpriseId == "+orgId+" and phone == '"+safePhone+"'");
		if(staffs.size() > 0){
			staff = staffs.get(0);
		}
		
		if(staff != null){
			// The group is found by the staff member's group number within the same enterprise.
			List<GroupInfoBean> gixList = MyApp.database.findAllByWhere(GroupInfoBean.class, "enterpriseId == "+orgId+" and no == '"+String.valueOf(staff.getGroupNo()).replace("'", "''")+"'");
			if(gixList.size() > 0){
				group = gixList.get(0);
			}
		}
		
		// logs is assigned even when the staff or group lookup fails.
		this.logs = MyApp.database.findAllByWhere(LXLogBean.class, "orgId=="+orgId+" and userId == '"+safePhone+"' and isOwn==2");
		
		Logger.warn("get data size:"+logs.size());
		
		// Succeeds only when both the staff row and the group were found.
		if(staff == null || group == null){
			return false;
		}else{
			return true;
		}
	}
	
	
	/**
	 * Sorts logs in place with LogCreateComparator. On the first call the adapter is created and
	 * attached; later calls just notify it.
	 */
	public void sortAndRefresh(){
		LogCreateComparator c = new LogCreateComparator();
		Collections.sort(logs, c);
		
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}else{
			adapter = new ReviewAdapter(this);
			viewHolder.listView.setAdapter(adapter);
		}
	}
	
	
	
	
	
}
