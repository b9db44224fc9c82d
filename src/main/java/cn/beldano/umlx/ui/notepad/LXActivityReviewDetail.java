/*
 * Lists the people who have read or reviewed one log, named by the "id" intent extra. onCreate
 * loads that log, shows the stored reviews with the same orgId and msgId, registers as a listener
 * and asks the server for the review list. onReViewList saves or updates each reply in the
 * database and posts it to the handler as message 0. addReview clears the list on its first call
 * only, so server replies replace the stored copy. refreshList shows the row count in the title.
 */
package cn.beldano.umlx.ui.notepad;

import android.os.Bundle;
import android.os.Handler;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.bean.notepad.LXLogBean;
import cn.beldano.umlx.bean.notepad.LXLogReViewBean;
import cn.beldano.umlx.callback.LogReViewListListener;
import cn.beldano.umlx.ui.adapter.ReviewDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class LXActivityReviewDetail extends BaseActivity implements LogReViewListListener{
	public static LXActivityReviewDetail current = null;
	
	ReviewDetailListPanel viewHolder;
	
	TitleBar titleBar;
	
	ReviewDetailAdapter adapter;
	
	public Handler handler = new ReviewDetailHandler(this);
	
	public List<LXLogReViewBean> reviews;
	
	LXLogBean log;
	
	
	int logId = -1;
	
	String title = "查阅人员";
	
	/**
	 * Set only when the log loads, and cleared by the first addReview.
	 */
	boolean needsClear = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		logId = getIntent().getIntExtra("id", -1);
		
		if(logId > -1){
			log = MyApp.database.findById(logId, LXLogBean.class);
			if(log != null){
				needsClear = true;
				reviews = new ArrayList<LXLogReViewBean>();
				this.setLayoutResource(R.layout.lx_activity_review_detail);
				titleBar = new TitleBar(this);
				viewHolder = new ReviewDetailListPanel(this, this);
				
				current = this;
				
				// Shows the stored reviews at once, before any server reply arrives.
				loadData();
				
				//获取点评查阅
				// Registered before asking, since the reply can come back before onResume.
				register();
				MyApp.instance.protocolUmlxA.reviewListHandler.requestReViewList(log.getMsgId());
			}else{
				UiUtils.showShortToast(this, "加载数据错误！");
				this.finish();
			}
		}else{
			UiUtils.showShortToast(this, "解析数据错误！");
			this.finish();
		}
		
		
	
		
	}
	
	

	
	public void register(){
		MyApp.instance.protocolUmlxA.reviewListHandler.listeners
.put(getSimpleClassName(), this);
	}
	
	/**
	 * Replaces reviews with a fresh query result. This runs in onCreate and again on every resume,
	 * so replies saved by onReViewList come back from the database.
	 */
	private void loadData(){
		
		Logger.info("init ");
		
		reviews = MyApp.database.findAllByWhere(LXLogReViewBean.class, "orgId=="+
				MyApp.instance.enterpriseInfo.getOrgId()+" and msgId=="+log.getMsgId());
		
		refreshList();
		
	}
	
	@Override
	public void onReViewList(LXLogReViewBean bean) {
		// The incoming bean updates the row with the same orgId, msgId and userId, or is saved
		// when there is none. Message 0 is posted either way.
		if(bean != null){
			// Single quotes in userId are doubled so the value stays inside its SQL string
			// literal.
			List<LXLogReViewBean> lbs = MyApp.database.findAllByWhere(LXLogReViewBean.class, "orgId=="+bean.getOrgId()+" and msgId=="+bean.getMsgId()+" and userId=='"+String.valueOf(bean.getUserId()).replace("'", "''")+"'");
			Logger.warn("get bean size:"+lbs.size());
			if(lbs.size() > 0){
				// Reusing the stored row's id makes update overwrite that row instead of adding a
				// duplicate.
				bean.setId(lbs.get(0).getId());
				MyApp.database.update(bean);
			}else{
				MyApp.database.save(bean);
			}
			
			handler.obtainMessage(0, bean).sendToTarget();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		register();
		loadData();
		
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
		MyApp.instance.protocolUmlxA.reviewListHandler.listeners
.remove(getSimpleClassName());
	}


	
	
	//更新
	public void addReview(LXLogReViewBean bean){
		Logger.info("update bean");
		
		if(needsClear){
			Logger.info("clear data");
			// Clearing only once drops the database rows loaded earlier, while later server
			// replies accumulate.
			reviews.clear();
			needsClear = false;
		}
		
		Logger.info("add data");
		reviews.add(bean);
		
		refreshList();
	}
	
	
	public void refreshList(){
		Logger.info("buildData");
		
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}else{
			adapter = new ReviewDetailAdapter(this);
			viewHolder.listView.setAdapter(adapter);
		}
		
		// The count comes from the adapter, so three rows give the title 查阅人员(3).
		titleBar.setTitle(title+"("+adapter.getCount()+")");
		
	}
	

}
