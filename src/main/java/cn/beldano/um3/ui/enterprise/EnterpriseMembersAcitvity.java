/*
 * Lists the staff of one group of the current enterprise and lets the user jump through the list
 * by pinyin initial. onCreate resolves the group from the "no" extra, closing the screen when none
 * is found. It then builds the title bars, side bar and list. loadStaff queries the group's staff
 * and replaces the adapter, and it runs again on every resume. onResult, registered for staff-edit
 * answers, deletes the row held in selected after a successful result and posts two messages to
 * resultHandler.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.StaffListAdapter;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.protocol.enterprise.EditStaffCallback;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.MySideBar;
import cn.beldano.um3.toolKits.OnTouchingLetterChangedListener;
import cn.beldano.um3.toolKits.PinyinHelper;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.InviteBar;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class EnterpriseMembersAcitvity extends BaseActivity implements EditStaffCallback, OnTouchingLetterChangedListener {
	
	TitleBar titleBar;
	InviteBar titleBarAdd;
	ListView listView;
	StaffListAdapter adapter;
	String groupNo;
	FinalDb db;
	GroupInfoBean group;
	List<StaffInfoBean> staffList;
	
	private MySideBar sideBar;
	TextView letterHint;
	
	/**
	 * Cleared after a successful delete, so a later successful result with no new selection
	 * deletes nothing.
	 */
	StaffInfoBean selected = null;
	
	private HideViewRunnable hideLetterTask = new HideViewRunnable(this);
	
	private Handler handler = new MembersHandler(this);
	
	String tag = getClass().getSimpleName();
	
	Handler resultHandler = new MembersMessageHandler(this);
	
	void loadStaff() {
		// Each call replaces the adapter with a fresh query result, so rows written elsewhere show
		// up when the screen reloads.
		staffList = db.findAllByWhere(StaffInfoBean.class, "groupNo=='"+group.getNo()+"' and enterpriseId=="+app.enterpriseInfo.getOrgId());
		adapter = new StaffListAdapter(context, staffList);
		listView.setAdapter(adapter);
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		letterHint.setText(s);
        letterHint.setVisibility(View.VISIBLE);
        // Cancelling the pending hide first restarts the 500 ms timer, so the hint vanishes half a
        // second after the last letter change.
        handler.removeCallbacks(hideLetterTask);
		handler.postDelayed(hideLetterTask, 500L);
		// findPosition returns 0 both for no match and for a match at the first row, so in either
		// case the list is not moved.
		if(findPosition(s) > 0){
			int position = findPosition(s);
            Log.i("coder", "position:" + position);
            listView.setSelection(position);
		}
	}
	
	/** 返回拼音以指定字母开头的第一个员工位置，找不到时返回0 */
	public int findPosition(String uniCodeKey) {
    	// Walks adapter.allStaff in order and returns the first index whose converted name starts
    	// with the key. For converted names "abc", "bcd", "bxy" and key "b", it returns 1.
    	for(int i = 0; i < adapter.allStaff.size(); i++){
    		String item = adapter.allStaff.get(i).getName();
    		String firstString = new PinyinHelper().toPinyin(item);
    		// Names that convert to null are skipped.
    		if (firstString == null)
    			continue;
    		if (firstString.startsWith(uniCodeKey)) {
    			return i;
    		}

    	}
    	return 0;   	
    }
	
	void register() {
		app.protocolBi.editStaffProtocol.listeners.put(tag, this);
	}

	@Override
	public void onResult(int type, int result, int orgId, int version) {
		// Acts only when a row is selected; results with a non-zero code are ignored here.
		if (result == 0 && selected != null) {
			db.delete(selected);
			selected = null;
			resultHandler.obtainMessage(0, "删除成功").sendToTarget();
			resultHandler.obtainMessage(1).sendToTarget();
		}
	}

	void unregister() {
		app.protocolBi.editStaffProtocol.listeners.remove(tag);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = EnterpriseDB.getDB(context);
		Intent intent = getIntent();
		groupNo = intent.getStringExtra("no");
		// A missing or empty "no" shows a toast and closes the screen; no layout is set.
		if (StringUtils.isEmpty(groupNo)) {
			UiUtils.showShortToast(context, "数据异常");
			finish();
		}
		else {
			// 转义单引号，避免拼接查询条件出错
			List<GroupInfoBean> list = db.findAllByWhere(GroupInfoBean.class, "enterpriseId=="+app.enterpriseInfo.getOrgId()+" and no=='"+groupNo.replace("'", "''")+"'");
			if (list.size() > 0) {
				GroupInfoBean bean = list.get(0);
				// A null first element is treated like no match: toast, finish and return before
				// any view is built.
				if (bean != null) {
					group = bean;
				}
				else {
					Logger.error("bean is nil");
					UiUtils.showShortToast(context, "数据异常");
					finish();
					return;
				}
			}
			else {
				UiUtils.showShortToast(context, "数据异常");
				finish();
				return;
			}
			// Views are set up only after group is known, since the title uses its name.
			setLayoutResource(R.layout.activity_enterprise_members);
			letterHint = (TextView) findViewById(R.id.tvLetter);
			letterHint.setVisibility(View.GONE);
			sideBar = (MySideBar) findViewById(R.id.mySideBarView);
			sideBar.setOnTouchingLetterChangedListener(this);
			titleBarAdd = new InviteBar(this);
			titleBar = new TitleBar(this);
			titleBar.setTitle(group.getName());
			titleBar.leftButton.setOnClickListener(new MembersBackClickListener(EnterpriseMembersAcitvity.this));
			titleBar.rightButton.setOnClickListener(new FinishClickListener(EnterpriseMembersAcitvity.this));
			listView = (ListView) findViewByResource(R.id.list);
			titleBarAdd.leftButton.setText("添加员工");
			titleBarAdd.rightButton.setText("通讯录添加");
			titleBarAdd.leftButton.setOnClickListener(new AddStaffClickListener(this));
			titleBarAdd.rightButton.setOnClickListener(new AddFromContactClickListener(this));
			loadStaff();
			listView.setOnItemClickListener(new StaffItemClickListener(this));
		}
	}
	
	@Override
	protected void onDestroy() {
		unregister();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		register();
		// Runs again after onCreate's call, reloading the list each time the screen returns to the
		// foreground.
		loadStaff();
	}

}
