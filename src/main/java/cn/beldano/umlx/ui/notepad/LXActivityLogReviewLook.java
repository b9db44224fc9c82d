/*
 * Shows one log review as read-only text. onCreate reads a type from the intent and builds the
 * views only when it is 0 or more; any other value shows a toast and closes the activity. Only
 * type 21 fills the content box, either from the "content" extra or with a fixed text when that
 * extra is empty, and then locks the box. addOrUpdate merges a review into reviews and buildData
 * redraws the list. The static current points at the live instance from creation or resume until
 * onDestroy.
 */
package cn.beldano.umlx.ui.notepad;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.bean.notepad.LXLogBean;
import cn.beldano.umlx.bean.notepad.LXLogReViewBean;
import cn.beldano.umlx.bean.notepad.NotePadBean;
import cn.beldano.umlx.ui.adapter.ReviewDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class LXActivityLogReviewLook extends BaseActivity{

	public static LXActivityLogReviewLook current = null;
	
	/**
	 * Shared by every instance; initViews overwrites it with 1000, so 250 only holds until the
	 * first view is built.
	 */
	public static int textLimit = 250;	//字数限制
	
	public ReviewLookPanel viewHolder;
	
	public ReviewDetailAdapter adapter;
	
	public List<LXLogReViewBean> reviews;
	
	TitleBar titleBar;

	long timeoutMillis = 30000;

	NotePadBean notePad = null;
	
	LXLogBean log = null;
	
	ProgressDialog progressDialog = null;		//进度对话框
	
	public int type = -1;
	
	String text = "";

	
	Handler handler = new LogReviewLookHandler(this);
	
		

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A missing extra gives -1, which fails the check below and closes the activity.
		type = this.getIntent().getIntExtra("LXActivityEdit_TYPE", -1);
		
		setLayoutResource(R.layout.lx_activity_edit);
		
		if(type > -1){
			current = this;
			initViews();
			current = this;
		}else{
			UiUtils.showShortToast(context, "数据异常！");
			finish();
		}
		
	}
	
	private void initViews(){
		reviews = new ArrayList<LXLogReViewBean>();
		titleBar = new TitleBar(this);
		viewHolder = new ReviewLookPanel(this, this);
		titleBar.setRightText("保存");	
		
		textLimit = 1000;
		
		if(log != null){
			Logger.warn("edit:"+log.toString());
		}
		
		
		
		
		switch(type){
		
		case 21:
			titleBar.setTitle("日志点评");
			String content = this.getIntent().getStringExtra("content");
			if(StringUtils.isNotEmpty(content)){
				viewHolder.contentEdit.setText(content);
			}else{
				viewHolder.contentEdit.setText("已查阅未点评");
			}
			// With the save button hidden and the box disabled, type 21 offers no way to change
			// the text.
			titleBar.setRightVisible(false);
			
			viewHolder.titleEdit.setVisibility(View.INVISIBLE);
			hide(viewHolder.tipsText);
			viewHolder.contentEdit.setEnabled(false);
			
			break;
		}
		
		
		titleBar.leftButton.setOnClickListener(new LookBackClickListener(this));
		
	}
	
	public void refresh(){
		
	}
	
	

	/**
	 * A review matches an existing one when orgId, msgId and userId are all equal. A match is
	 * updated in place through copyIn, so list order is kept; otherwise the bean is appended.
	 * Either way buildData redraws the list.
	 */
	public void addOrUpdate(LXLogReViewBean bean){
		boolean hasz = false;
		for(LXLogReViewBean b:reviews){
			if(b.getOrgId() == bean.getOrgId() && b.getMsgId() == bean.getMsgId() &&
					b.getUserId().equals(bean.getUserId())){
				hasz = true;
				Logger.info("update bean");
				b.copyIn(bean);
				break;
			}
		}
		
		if(!hasz){
			Logger.info("add bean");
			reviews.add(bean);
		}
		
		buildData();
	}

	
	public void release(){
	}
	
	
	/**
	 * The adapter is created and attached on the first call only; later calls just notify it. The
	 * list is then sized to its rows, or collapsed when reviews is empty.
	 */
	public void buildData(){
		Logger.info("buildData");
		
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}else{
			adapter = new ReviewDetailAdapter(this);
			viewHolder.listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		
		if(reviews.size() > 0){
			viewHolder.fitLookListHeight();
		}else{
			viewHolder.collapseListView();
		}
	}


	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
		// These references are cleared only after super.onDestroy has run.
		viewHolder = null;
		titleBar = null;
		adapter = null;
		reviews = null;
		notePad = null;
		log = null;
		progressDialog = null;
		this.handler = null;
		current = null;
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the soft keyboard hidden on every resume.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		refresh();
		current = this;
	}
	
	
	
	

}
