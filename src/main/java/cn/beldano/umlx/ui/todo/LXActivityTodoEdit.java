package cn.beldano.umlx.ui.todo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;
import cn.beldano.umlx.bean.todo.LXTodoBean;
import cn.beldano.umlx.todo.protocol.ToDoManagerListener;
import cn.beldano.umlx.ui.project.plan.PlanHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

@SuppressLint({ "SimpleDateFormat", "InflateParams" })
public class LXActivityTodoEdit extends BaseActivity implements ToDoManagerListener{

	// Chosen by the intent extra "LXActivityTodoEditType"; a missing or other value ends the
	// activity in onCreate.
	public enum ToDoEditType {
		/**新建待办事宜*/add,
		/**编辑待办事宜*/edit
	}

	TitleBar titleBar=null;
	public TodoEditForm editView = null;
	
	ToDoEditType editType;
	int orgId = 0;
	FinalDb db ;
	
	LXTodoBean todo = null;
	
	// Set in onResume and cleared in onDestroy only when it still points at this activity, so a
	// newer edit screen keeps its reference.
	public static LXActivityTodoEdit instance = null;
	
	// Same pattern that submitTodo parses back from the date fields, so a date shown by
	// fillEditForm round-trips unchanged.
	SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
	public static int requestCode = 1000;
	ProgressDialog progressDialog;
	
	
	// Only builds the spinner dialog without showing it; submitTodo calls show(), so this must
	// have run first or progressDialog is null.
	public void showProgress(String title, String msg){
		
		progressDialog = new ProgressDialog(context);  
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg); 
        progressDialog.setTitle(title);  
		
	}
	
	Handler handler = new TodoEditHandler(this);
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra leaves editType null, which matches neither mode and falls through to
		// the finishing branch.
		editType = (ToDoEditType) getIntent().getSerializableExtra("LXActivityTodoEditType");
		
		Logger.info("LXActivityTodoEdit", "onCreate mode:"+editType);
		
		this.setLayoutResource(R.layout.lx_activity_todo_edit);
		titleBar = new TitleBar(this);
		editView = new TodoEditForm(this,this);
		
		//组织ID
		orgId = app.enterpriseInfo.getOrgId();
		db = MyApp.database;
		
		if(ToDoEditType.add==editType){
			//添加模式
			Logger.debug("addMode");
			titleBar.setTitle("新建待办事宜");
			
		}else if(ToDoEditType.edit==editType){
			//编辑模式
			Logger.debug("editMode");
			titleBar.setTitle("编辑待办事宜");
			todo = (LXTodoBean) getIntent().getSerializableExtra("lxtodobean");
			
		}else{
			UiUtils.showShortToast(context, "模式异常！");
			finish();
			return;
		}
		
		//支持保存
		titleBar.setRightVisible(true);
		titleBar.setRightText("保存");

		titleBar.rightButton.setOnClickListener(new TodoEditSubmitListener(this));

		//增加来源，指派选项控件
		addSourceAndAssignViews();

		setSoftInputVisible(editView.titleInput, false);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  
		
		// Created now but shown only when submitTodo sends a request.
		showProgress("", "正在提交数据...");  
		
		if(ToDoEditType.edit ==editType) fillEditForm();
		
	}
	
	private void fillEditForm(){
		
		if(todo!=null){
			editView.titleInput.setText(todo.getSname());
			editView.contentInput.setText(todo.getSmsg());
		}
		
		switch(todo.getImportant()){
		
			case 0:
				editView.levelNoneButton.setChecked(true);
				break;
			case 1:
				editView.levelAButton.setChecked(true);
				break;
			case 2:
				editView.levelBButton.setChecked(true);
				break;
			case 3:
				editView.levelCButton.setChecked(true);
				break;
		}
		
		// warn1 maps to the three-day box, warn2 to the one-day box and warn3 to the one-hour box;
		// submitTodo writes them back with the same mapping.
		editView.notifyDay3Box.setChecked(todo.getWarn1()>0);
		
		editView.notifyDay1Box.setChecked(todo.getWarn2()>0);
		
		

		editView.notifyHour1Box.setChecked(todo.getWarn3()>0);
		
			
		// One string feeds two parses: type-2 entries become source staff and type-0 entries
		// become project plans.
		String sourcelistStr = todo.getDatasource();
		
		//填充源的视图
		List<StaffInfoBean> sourceList = getStaffsFromSource(sourcelistStr,todo.getOrgid());
		if(sourceList!=null && sourceList.size()>0)editView.setFromStaffList(sourceList);
		
		HashMap<Integer, LXProjectPlanBean> projectPlanBeanList = this.getProjectPlansFromSource(sourcelistStr,todo.getOrgid());
		if(projectPlanBeanList!=null && projectPlanBeanList.size()>0) editView.addProjectPlans(projectPlanBeanList);
		
		
		//填充指派到视图
		String committerStr = todo.getCommittelist();
		
		List<StaffInfoBean> committList = this.getStaffsToShow(committerStr,todo.getOrgid());
		
		if(committList!=null && committList.size()>0) editView.setToStaffList(committList);
		
		// Stored start and end times are epoch milliseconds, shown in the dateFormat pattern.
		Date stDate = new Date(todo.getStartdate());
		if(stDate!=null){
			String dateStr = dateFormat.format(stDate);
			Logger.printToStdout("dateStr:"+dateStr);
			editView.setText( editView.startDateText, dateStr );
		}
		
		Date edDate = new Date (todo.getEnddate());
		if(edDate!=null)
		editView.endDateText.setText( dateFormat.format( new Date(todo.getEnddate() ) ) );
	}
	
	// Parses entries of the form "type:value" separated by ';'; for "0:15;2:A01" only "2:A01"
	// yields staff, looked up by staff number within orgid. Returns null only for a null input
	// string and an empty list when nothing matches.
	private List<StaffInfoBean> getStaffsFromSource(String sourceList,int orgid){
		Logger.printToStdout("getDataSourceList sourcelist:"+sourceList);	
		if(sourceList!=null){
			List<StaffInfoBean> staffList = new ArrayList<StaffInfoBean>();
			String[] sourceArr = sourceList.split(";");
			
			//数据源组合
			for(int i =0;i<sourceArr.length;i++){
				
				String[] m = sourceArr[i].split(":");
				
				if(m[0].length()==0) continue;
				
				// The type part must be an integer or Integer.parseInt throws
				// NumberFormatException; entries with an empty type, such as the empty tail of a
				// trailing ';', are skipped first.
				switch(Integer.parseInt(m[0])){
					//来源于源
					
					case 0:
						// Type-0 entries name project plans and are handled by
						// getProjectPlansFromSource, so nothing is collected here.
						if(m.length<2) continue;
					
						break;
					//来源于指派人
					case 2:
						//如果有指派人
						if(m.length>=2){
							String staffNO = m[1];
							// The staff number is quoted through sqlLiteral; every matching row is
							// added, so one number can yield several staff.
							List<StaffInfoBean> sbs = db.findAllByWhere(StaffInfoBean.class, "staffNo="+sqlLiteral(staffNO)+" and enterpriseId=="+orgid);
							if(sbs!=null && sbs.size()>0){
								staffList.addAll(sbs);
							}
						}
						break;
				}
			}
			return staffList;
		}
		return null;
	}
	
	// Collects the first project plan for each type-0 entry, keyed by the entry's position in the
	// string: for "2:A01;0:15" plan 15 is stored under key 1. Returns null only for a null input.
	private HashMap<Integer, LXProjectPlanBean > getProjectPlansFromSource(String sourceList,int orgid){
		Logger.printToStdout("getDataSourceList_Project sourcelist:"+sourceList);	
		if(sourceList!=null){
			HashMap<Integer, LXProjectPlanBean > planList = new HashMap<Integer,LXProjectPlanBean>();
			String[] sourceArr = sourceList.split(";");
			
			//数据源组合
			for(int i =0;i<sourceArr.length;i++){
				
				String[] m = sourceArr[i].split(":");
				
				if(m[0].length()==0) continue;
				
				switch(Integer.parseInt(m[0])){
					//来源于源
					case 0:
						if(m.length<2) continue;
						
						String projectId = m[1];
						long projectIdValue;
						try {
							// A non-numeric project id skips that entry instead of aborting the
							// whole parse.
							projectIdValue = Long.parseLong(projectId.trim());
						} catch (NumberFormatException e) {
							continue;
						}
						List<LXProjectPlanBean> ltbList = db.findAllByWhere(LXProjectPlanBean.class, "projectid=="+projectIdValue+" and orgid=="+orgid);
						if(ltbList!=null && ltbList.size()>0){
							LXProjectPlanBean ltb = ltbList.get(0);
							planList.put(i, ltb);
						}
						
						break;
				}
			}
			return planList;
		}
		return null;
	}
	
	// Unlike datasource, committelist holds bare staff numbers separated by ';' with no type
	// prefix, e.g. "A01;B02"; numbers with no matching staff simply drop out.
	private List<StaffInfoBean> getStaffsToShow(String commitlist,int orgid){
		Logger.printToStdout("getDataSourceShow commitlist:"+commitlist);
		if(commitlist!=null){
			//显示组合
			List<StaffInfoBean> staffList = new ArrayList<StaffInfoBean>();
			String[] sourceArr = commitlist.split(";");
			for(int i =0;i<sourceArr.length;i++){
				
				Logger.printToStdout("getDataSourceShow sourceArr["+i+"] "+sourceArr[i]);
				
				List<StaffInfoBean> sbs = db.findAllByWhere(StaffInfoBean.class, "staffNo="+sqlLiteral(sourceArr[i])+" and enterpriseId=="+orgid);
				if(sbs!=null && sbs.size()>0){
					staffList.addAll(sbs);
				}
			}
			return staffList;
		}
		return null;
	}
	
	// Wraps the value in single quotes and doubles any inner quote, so O'Neil becomes 'O''Neil'
	// inside the where clause.
	private static String sqlLiteral(String value){
		return "'" + value.replace("'", "''") + "'";
	}
	
	// Adds a read-only header item titled for source and one for assignment to the two flow
	// containers.
	public void addSourceAndAssignViews(){
		
		LogItemHolder fromHolder = new LogItemHolder(LXActivityTodoEdit.this,context);
		fromHolder.titleView.setText("来源");
		fromHolder.markReadOnly();
		editView.fromFlow.addView(fromHolder.itemView);
				
		LogItemHolder toHolder = new LogItemHolder(LXActivityTodoEdit.this,context);
		toHolder.titleView.setText("指派");
		toHolder.markReadOnly();
		editView.toFlow.addView(toHolder.itemView);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(instance==this) instance = null;
	}

	
	void submitTodo(int dao
 , int orgid) throws ParseException{
		int umid = UMerCache.getInstance().getSelf().getUmid();
		String title = editView.titleInput.getText().toString();
		
		String content = editView.contentInput.getText().toString();
		
		// Content is required; an empty title defaults to the first 12 characters of the content,
		// so "Meeting with the design team" becomes "Meeting with".
		if(content.length()==0){
			UiUtils.showShortToast( context, "内容不可为空" );
			return;
		}else if( StringUtils.isEmpty(title)){
			if(content.length()>12) title = content.substring(0, 12);
			else title = content;
			
			editView.titleInput.setText(title);
		}
		
		//	yyyy-MM-dd HH:mm
		Date startD = StringUtils.parseDate(editView.startDateText.getText().toString(), "yyyy-MM-dd HH:mm");
		double stdate = StringUtils.toDoubleTime( startD.getTime() );
		Date endD = StringUtils.parseDate( editView.endDateText.getText().toString(),"yyyy-MM-dd HH:mm" );
		double enddate = StringUtils.toDoubleTime( endD.getTime() );

		String dataSource = editView.getFromUserList();
		String commitList=editView.getToUserList();
		
		String pSno = PlanHelper.getCurrentStaffNo();
		
		// With no source chosen the source becomes a single type-2 entry naming the current user.
		if(dataSource.length()==0){
			Logger.printToStdout("来源为空默认添加自己");
			dataSource = "2:"+pSno;
		}
		
		// pSno is reused as the assignee list: it stays the current user's staff number when
		// nobody is assigned and is otherwise replaced by the chosen list.
		if(commitList.length()==0){
			Logger.printToStdout("指派为空默认添加自己");
		}else{
			pSno=commitList;
		}
		
		
		int importance = editView.importance;
		
		int warn2 = 0,warn3=0,warn1=0;
		
		warn2=editView.notifyDay1Box.isChecked()?1:0;
		
		warn3 = editView.notifyHour1Box.isChecked()?1:0;
		
		warn1=editView.notifyDay3Box.isChecked()?1:0;
		
		//超时
		progressDialog.show();
		handler.sendEmptyMessageDelayed(2, 30000L);
		
		app.protocolUmlxK.managerProtocol.sendManagerToDo(umid, orgId, 0,
				dao, orgid,
				title, content, stdate, enddate,
				dataSource, pSno,
				importance,
				warn1, warn2, warn3,
				"");
		
		//如果更新了，就刷新数据到本地
		if(dao==1){
			
			todo.setSname(title);
			todo.setSmsg(content);
			
			todo.setStartdate(startD.getTime());
			todo.setEnddate(endD.getTime());
			
			todo.setDatasource(dataSource);
			todo.setCommittelist(pSno);
			
			
			todo.setImportant(importance);
			todo.setWarn1(warn1);
			todo.setWarn2(warn2);
			todo.setWarn3(warn3);
		}
	}
	
	@Override
	protected void onPause() {
		// Removing the listener here means replies arriving while paused are not delivered to this
		// screen.
		super.onPause();
		//注消实例
		unregisterInstance();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		instance = this;
		registerInstance();
		
	}


	@Override
	public void onManagerResult(int result, int orgid,
			int jobid, int etype) {

		// Hands the reply to the handler: what 0 carries etype for success, what 1 carries etype
		// and the non-zero result code.
		Logger.printToStdout(" onToDo_ManagerResponse result:"+result+" jobid:"+jobid+" etype:"+etype);
		
		//移除超时
		handler.removeMessages(2);
		
		if(result==0){
			Message msgSucces = handler.obtainMessage();
			msgSucces.arg1 = etype;
			msgSucces.what = 0;
			msgSucces.sendToTarget();
			
		}else{
			Message msg = handler.obtainMessage();
			msg.arg1 = etype;
			msg.arg2 = result;
			msg.what = 1;
			msg.sendToTarget();
		}
		
	}
	
	private void registerInstance(){
		// The fixed key means a newly registered edit screen replaces any earlier one as the
		// listener.
		app.protocolUmlxK.managerProtocol.listeners.put("LXActivityTodoEdit",this);
	}
	
	private void unregisterInstance(){
		app.protocolUmlxK.managerProtocol.listeners.remove("LXActivityTodoEdit");
	}

}
