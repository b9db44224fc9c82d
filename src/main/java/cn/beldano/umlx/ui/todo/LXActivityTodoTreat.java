package cn.beldano.umlx.ui.todo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.bean.todo.LXToDoCommitDetailBean;
import cn.beldano.umlx.bean.todo.LXTodoBean;
import cn.beldano.umlx.todo.protocol.CommitExecutedListener;
import cn.beldano.umlx.ui.adapter.TreatDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 待办事宜办理界面，提交办理情况、项目进度与办理状态
 */
public class LXActivityTodoTreat extends BaseActivity implements CommitExecutedListener{
	
	/**
	 * Holder for the form views: the report and progress fields, the status and log checkboxes and
	 * the history list.
	 */
	TreatStatusHolder treatViews = null;
	TitleBar titleBar = null;
	TreatDetailAdapter adapter = null;
	LXTodoBean todoBean = null;
	String staffNo = "";
	int umid = 0;
	/**
	 * The adapter keeps this same list. loadCommitDetails refills it in place, so the adapter
	 * created in refresh sees new rows without being replaced.
	 */
	List<LXToDoCommitDetailBean> commitDetails = new ArrayList<LXToDoCommitDetailBean>();
    
	FinalDb db;
	StaffInfoBean staff;
	ProgressDialog progressDialog;
	/**
	 * Gets message 2 as the save timeout, and messages 0 and 1 from onCommitExecuted.
	 */
	Handler handler = new TreatSaveHandler(this);
	RelativeLayout groupCheckbox;

	private void loadCommitDetails(int jobid,int orgid,String userid){
		Logger.printToStdout("jobid:"+jobid + " orgid:"+orgid + " userid:"+userid);
		// Single quotes in userid are doubled so the value stays one SQL string literal; o'b
		// becomes 'o''b'.
		List list = db.findAllByWhere(LXToDoCommitDetailBean.class, "jobid=="+jobid+" and orgid=="
				+orgid + " and userid=='"+ String.valueOf(userid).replace("'", "''") + "'", "id");
		if(list != null && list.size() > 0){
			LXToDoCommitDetailBean bean = null;
			for(int i=0;i<list.size();i++){
				bean = (LXToDoCommitDetailBean)list.get(i);
				Logger.printToStdout("userid:"+ bean.getUserid() + " getOrgid:" + bean.getOrgid()
						+ " getJobid:" + bean.getJobid() + " getMsg:" + bean.getMsg() + " getCompletionrate:" 
						+ bean.getCompletionrate() + " getCommittedate" + bean.getCommittedate());
			}
			commitDetails.clear();
			commitDetails.addAll(list);
		}
	}
	
	/**
	 * The key is fixed, so a second instance replaces the first in the map.
	 */
	private void register(){
		MyApp.instance.protocolUmlxK.summaryProtocol.listeners.put("LXActivityTodoTreat", this);
	}
	
	private void unregister(){
		MyApp.instance.protocolUmlxK.summaryProtocol.listeners.remove("LXActivityTodoTreat");
	}
	public static int maxLength = 250;

	/**
	 * Checks the form, maps the checkboxes to codes, shows the progress dialog, starts a 30-second
	 * timeout and sends the commit. A failed check shows a toast and returns before anything is
	 * sent.
	 */
	final void submit(){
		
		String msg = treatViews.statusEdit.getText().toString().trim();
		String completionrate = treatViews.statusPerEdit.getText().toString().trim();
		int completionrateInt = 0;
		// An empty progress field counts as 0. Any other value must parse as a whole number from 0
		// to 100, so 120 or 5.5 stops the save.
		if(completionrate.length() == 0 || completionrate.length() <= 0){
			completionrateInt = 0;
		}else{
			try{
				completionrateInt = Integer.parseInt(completionrate);
				if(completionrateInt >=0  && completionrateInt <= 100){
					
				}else{
					UiUtils.showShortToast(context, "项目进度请输入0-100内的数字");
					return;
				}
			}catch(Exception e){
				UiUtils.showShortToast(context, "项目进度请输入0-100内的数字");
				return;
			}
		}
		
		if(msg.length() == 0){
			UiUtils.showShortToast(context, "办理情况不可为空");
			return;
		}
		// The first checked box wins, in this order: complete gives 1, stop gives 2, cancel gives
		// 3. No box checked gives 0.
		int work = 0;
		if(treatViews.completeCheck.isChecked()){
			work = 1;
		}else if(treatViews.stopCheck.isChecked()){
			work = 2;
		}else if(treatViews.cancelCheck.isChecked()){
			work = 3;
		}else{
			work = 0;
		}
		int create = 0;
		if(treatViews.add2LogCheck.isChecked()){
			create = 1;
		}
		// progressDialog is created by showProgress in onCreate; submit only shows it.
		progressDialog.show();
		// If no reply comes within 30 seconds, message 2 reaches the handler. onCommitExecuted
		// removes that message when the reply comes first.
		handler.sendEmptyMessageDelayed(2, 30000);
		MyApp.instance.protocolUmlxK.summaryProtocol.sendCommitExecuted(todoBean.getOrgid(), 0,3,
		todoBean.getJobid(), staffNo, msg, completionrateInt, work, create, "");
	}
	

	public void refresh(){
		
		if(todoBean != null && staff != null){
			loadCommitDetails(todoBean.getJobid(), todoBean.getOrgid(), staffNo);
		}
		if(adapter == null){
			adapter = new TreatDetailAdapter(context, commitDetails);
			treatViews.historyList.setAdapter(adapter);
		}
		if(adapter.getCount() > 0){
			treatViews.fitListViewHeight(treatViews.historyList);
		}else{
			treatViews.collapseListView(treatViews.historyList);

		}
		adapter.notifyDataSetChanged();
	}

	

	@Override
	public void onCommitExecuted(int state,int orgid,int jobid) {
		Logger.printToStdout(" onCommitToDoExecute result:"+ state + " orgid:"+ orgid + " jobid:"+ jobid);
		// The pending timeout is dropped first, so a reply does not also produce a timeout. State
		// 0 becomes message 0; any other state becomes message 1.
		handler.removeMessages(2);
		if(state == 0){
			handler.sendEmptyMessage(0);
		}else{
			handler.sendEmptyMessage(1);
		}
	}
	
	public void showProgress(String title,String message){
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message);
		progressDialog.setTitle(title);
	}
	
	public void initTitleBar(){
		titleBar.setTitle("待办事宜管理");
		titleBar.setRightText("保存");
		titleBar.rightButton.setOnClickListener(new TreatSubmitClickListener(this));
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.lx_activity_todo_treat);
		
		todoBean = (LXTodoBean)getIntent().getSerializableExtra("lxtodobean");
		treatViews = new TreatStatusHolder(this,this);
		titleBar = new TitleBar(this);
		
		groupCheckbox = (RelativeLayout)findViewById(R.id.group_checkbox);
		
		db = MyApp.database;
		umid = UMerCache.getInstance().getSelf().getUmid();
		
		
		//获取staffno
		if(todoBean != null){
			List list = db.findAllByWhere(StaffInfoBean.class, "enterpriseId=="+ todoBean.getOrgid()
					+ " and umid==" + umid);
			if(list != null && list.size() > 0){
				staff = (StaffInfoBean)list.get(0);
				Logger.printToStdout("umid:"+ staff.getUmid() + " staffno:"+ staff.getStaffNo() + " orgid:"
						+ staff.getEnterpriseId());
				staffNo = staff.getStaffNo();
			}
			
			if(todoBean.getCreateumid() != UMerCache.getInstance().getSelf().getUmid()){
				groupCheckbox.setVisibility(View.INVISIBLE);
			}
			
		}
		
		initTitleBar();
		refresh();
		
		// Creates the dialog that submit shows while a commit is waiting for its reply.
		showProgress("", "正在提交数据...");
		//初始化办理项目状态
		if(todoBean !=null){
			// Status 1, 2 and 3 preset the complete, stop and cancel boxes. Any other status
			// leaves all three unchecked, which submit reads as 0.
			switch (todoBean.getStatus()) {
			case 1:
				// 已完成
				treatViews.completeCheck.setChecked(true);
				
				break;
			case 2:
				// 中止
				treatViews.stopCheck.setChecked(true);
				break;
			case 3:
				// 取消
				treatViews.cancelCheck.setChecked(true);
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While the screen is paused it is not in the listener map; onResume puts it back.
		unregister();
	}

	@Override
	protected void onResume() {
		super.onResume();
		register();
	}
}
