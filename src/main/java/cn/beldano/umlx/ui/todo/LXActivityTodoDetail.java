/*
 * Shows one to-do item and its execution reports, and lets the user edit, manage, delete or reopen
 * it. onCreate reads the item and the viewer role from the Intent, sets up the title bar for that
 * role, and fills the views from the item and from the local FinalDb. When the viewer is not the
 * creator, it also sends a read mark. Protocol replies arrive through four listener interfaces.
 * These are registered under one key while the screen is resumed and removed on pause. The replies
 * store results in the database and post messages to a DetailHandler for UI work. The shown item
 * lives in the public static ltb, which onDestroy clears.
 */
package cn.beldano.umlx.ui.todo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.PopupMenu;
import cn.beldano.um3.ui.view.PopupMenuItem;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;
import cn.beldano.umlx.bean.todo.LXToDoCommitDetailBean;
import cn.beldano.umlx.bean.todo.LXTodoBean;
import cn.beldano.umlx.todo.protocol.CommitExecutedListener;
import cn.beldano.umlx.todo.protocol.ToDoExecuteDetailListener;
import cn.beldano.umlx.todo.protocol.ToDoManagerListener;
import cn.beldano.umlx.todo.protocol.ViewToDoListener;
import cn.beldano.umlx.ui.adapter.CommitDetailAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class LXActivityTodoDetail extends BaseActivity implements CommitExecutedListener,ViewToDoListener,ToDoExecuteDetailListener,ToDoManagerListener {
    /**待办详情查看类型*/
    public enum DetailType{
    	 Creator  
    	,Exector
    }
	TitleBar titleBar=null;
	PopupMenu popupMenu = null; 
	CommitDetailAdapter listAdapter = null;
    private  SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Item on screen, public and static so other classes can reach it. It is set in onCreate from
     * the Intent and cleared in onDestroy.
     */
    public static LXTodoBean ltb =null;
    /**
     * Set from outside this class so that a later onResume, one not directly after creation,
     * refills the detail views; onResume then clears it.
     */
    public static boolean needReload = false;
    
    FinalDb db ;
    
    LinearLayout upPart,downPart;
    
    DetailType detailType = DetailType.Exector;
    
    //不同身份创建界面内容
    TodoDetailHolder detailHolder = null;
    
    /**
     * Message codes handled by DetailHandler. The timeout codes are removed when the matching
     * reply arrives, so a delayed timeout fires only if no reply came.
     */
    private static final int REFRESH_DETAILEXECUTE = 0;//刷新执行状态列表
    
    private static final int COMMIT_OVER_TIME = 2;
    private static final int FIN_FAILED = 4;
    
    private static final int DEL_SUCCESS = 5;
    private static final int DEL_FAILED = 6;
    private static final int OVER_TIME = 7;
    private static final int REFRESH_DETAIL = 3;//重新更新全部内容
    
    ProgressDialog pd;
    
    /**
     * Reports shown in the status list. Each new adapter is built on this same list, which is
     * refilled in place.
     */
    List<LXToDoCommitDetailBean>  ltcDetailedList =new ArrayList<LXToDoCommitDetailBean>();
    
    StaffInfoBean staffInfo;
    
    /**
     * Viewer's staff number in the item's organisation; it stays empty until loadStaffInfo finds a
     * row. It is sent with the read mark.
     */
    String staffNo = "";
    
    int umid = 0;
    
    /**
     * Reads the stored reports for the job and org ordered by id, then copies them in reverse so
     * the highest id comes first. Example: ids 3, 5, 9 become 9, 5, 3. An empty or missing result
     * leaves the current list untouched instead of clearing it.
     */
    private void loadcommitdetail(int jobid,int orgid){
    	Logger.printToStdout("jobid:" + jobid + " orgid:" + orgid);
    	List<LXToDoCommitDetailBean>  ltcDetailedListtemp = db.findAllByWhere(LXToDoCommitDetailBean.class, "jobid==" + jobid + " and orgid==" + orgid ,"id");
    	if (ltcDetailedListtemp!=null && ltcDetailedListtemp.size()>0){
			ltcDetailedList.clear();
			
			for(int i = ltcDetailedListtemp.size() -1; i >= 0; i--){
				LXToDoCommitDetailBean ltcd= ltcDetailedListtemp.get(i);
				Logger.printToStdout("userid:" + ltcd.getUserid()+ " getOrgid:" + ltcd.getOrgid()+ " getJobid:" + ltcd.getJobid()
						+ " getMsg:" + ltcd.getMsg()+ " getCompletionrate:" + ltcd.getCompletionrate()+ " getCommittedate" + ltcd.getCommittedate());
				
				ltcDetailedList.add(ltcd);
			}
		}
    	
    }
    
	/**
	 * 刷新界面
	 * @param isquery 是否需要查询数据库
	 */
	public void loaddata(boolean isquery){
		
		Logger.printToStdout("buildData+>>>>>>>>>>>isquerydb:" + isquery);
		if (isquery && ltb != null){
			//从数据库加载执行汇报信息
			loadcommitdetail(ltb.getJobid(),ltb.getOrgid());
		}
		
		// A new adapter and a new item listener are set on every call. The list height is then
		// fitted to its rows, or collapsed when there are none.
		listAdapter =new CommitDetailAdapter(context,ltcDetailedList);
		detailHolder.statusList.setAdapter(listAdapter);
		detailHolder.statusList.setOnItemClickListener(new DetailItemClickListener(this));
		if(listAdapter.getCount() > 0)
		detailHolder.fitListViewHeight(detailHolder.statusList);
		else
		detailHolder.collapseListView(detailHolder.statusList);
	}


	final void dismissProgress(){
		if(pd != null && pd.isShowing()) pd.dismiss();
	}
	
	private void bindPanelClicks(){
		upPart.setOnClickListener(new DetailEditVisibilityListener(this));
		downPart.setOnClickListener(new DetailDownPartClickListener(this));
	}
	
	/**
	 * Opens LXActivityTodoEdit in edit mode, passing the current item under the key lxtodobean.
	 */
	final void startEditActivity(){
		Intent intent = new Intent(context,LXActivityTodoEdit.class);
		intent.putExtra("LXActivityTodoEditType",LXActivityTodoEdit.ToDoEditType.edit);
		intent.putExtra("lxtodobean", ltb);
		context.startActivity(intent);
	}
	
	/**
	 * 发送删除待办请求
	 */
	private void sendDeleteRequest(LXTodoBean bean, int index, boolean flag){
		//检查网络状态
		if(app.loginState != 2){
			UiUtils.showShortToast(context, getString(R.string.no_network_prompt));
		}else{
			// Any loginState other than 2 only shows the no-network toast. When the request is
			// sent, a progress dialog appears and OVER_TIME is queued for 15 s later.
			// onManagerResult cancels that message when a reply arrives.
			int selfUmid = UMerCache.getInstance().getSelf().getUmid();
			app.protocolUmlxK.managerProtocol.sendEmptyManagerToDo(selfUmid, bean.getOrgid(), 0, 2, bean.getJobid());
			showProgressDialog("", "正在删除...");
			pd.show();
			handler.sendEmptyMessageDelayed(OVER_TIME, 15000L);
		}
	}
	
	/**删除待办*/
	static void deleteTodo(LXActivityTodoDetail detail, LXTodoBean bean, int index, boolean flag){
		detail.sendDeleteRequest(bean, index, flag);
	}
	
	
	/**
	 * Rows are added in the order edit, manage, delete. DetailMenuItemClickListener receives the
	 * tapped position, so reordering the rows changes what each position means.
	 */
	public void initPopupMenu() {
		List<PopupMenuItem> items= new  ArrayList<PopupMenuItem>();
		PopupMenuItem itemEdit = new PopupMenuItem(R.drawable.pop_edit, "编辑");
		PopupMenuItem itemMgrent = new PopupMenuItem(R.drawable.pop_exchange, "管理");
		PopupMenuItem itemDel = new PopupMenuItem(R.drawable.del_image, "删除");
		
		items.add(itemEdit);
		items.add(itemMgrent);
		items.add(itemDel);
		
		
		DetailMenuItemClickListener listener =  new DetailMenuItemClickListener(this);
		popupMenu = new PopupMenu(context,items);
		popupMenu.setItemListener(listener);
		
	}

	@Override
	protected void onCreate(Bundle arg0) {
		try{
			// A failed cast falls back to Exector. A missing extra yields null, which is handled
			// below with an error toast.
			detailType = (DetailType)getIntent().getSerializableExtra("LXActivityTodoDetailTYPE");
		}catch(Exception e){
			Logger.error("LXActivityTodoDetail","can't recive the detail type.");
			e.printStackTrace();
			detailType = DetailType.Exector;
		}
		
		if(detailType == null) {
			detailType = DetailType.Exector;
			UiUtils.showShortToast(context,"详情模式错误!");
		}
		
		super.onCreate(arg0);
		setLayoutResource(R.layout.lx_activity_todo_detail);
		
		// ltb can be null when the Intent lacks the extra; later steps check for that.
		ltb = (LXTodoBean)getIntent().getSerializableExtra("lxtodobean");
		detailHolder = new TodoDetailHolder(this,this);
		titleBar = new TitleBar(this); 
		
		upPart = (LinearLayout)findViewById(R.id.uppart);
		downPart = (LinearLayout)findViewById(R.id.down_part);
		
		titleBar.setTitle("待办事宜详情");
		switch(detailType){
		case Creator:
			titleBar.setRightIcon(R.drawable.x_bg_btn_more);
			titleBar.rightButton.setOnClickListener(new DetailButtonClickListener(this));
			break;
		case Exector:
			titleBar.setRightText("管理");
			titleBar.rightButton.setOnClickListener(new DetailActionClickListener(this));
			break;
		}
		
		
		if (ltb!=null){
			Logger.printToStdout("ltb.getStatus():" + ltb.getStatus());
			// Status 1 or 3 hides the right title button, so neither the menu nor the manage
			// action is reachable from it.
			if(ltb.getStatus() == 1 || ltb.getStatus() == 3 )titleBar.setRightVisible(false);;
			
		}
        // db must be set before loaddata, fillDetailViews and loadStaffInfo, which all query it.
        db = MyApp.database;
		initPopupMenu();
		loaddata(true);
		fillDetailViews();
		registerCallbacks();
		
		// umid and staffNo must be loaded before the read mark, since it sends both. The creator's
		// own view is not marked.
		umid = UMerCache.getInstance().getSelf().getUmid();
		loadStaffInfo();
		if(ltb != null && ltb.getCreateumid() != umid){ //创建者不需更新
			//发送一个待办阅读标记
			app.protocolUmlxK.statusProtocol.sendViewToDo(
					ltb.getOrgid(),
					umid,
					4,
					ltb.getJobid(),staffNo);
		}
		
		bindPanelClicks();
		// created stops the first onResume from refilling views that onCreate has just filled.
		created = true;
	}

	/**生成来源显示文本*/
	private String buildDataSourceText(String source,int orgid){
		// Splits on ';' into entries of the form type:value. Type 0 shows the name of the plan
		// with that projectid. Type 2 shows the name of the staff member with that staffNo. Both
		// fall back to the raw value and are followed by a space; empty types are skipped and
		// other types ignored. Example: 0:12;2:A7, where plan 12 is named P and staff A7 is named
		// N, gives "P N ".
		Logger.printToStdout("getDataSourceShow sourcelist:" + source);
		if(source == null) return "";
		StringBuffer sb = new StringBuffer();
		String[] sps = source.split(";");
		for(int k=0;k<sps.length;k++){
			String[] ms = sps[k].split(":");
			String edittype = ms[0];
			if(edittype.length() == 0) continue;
			
			switch(Integer.parseInt(edittype)){
			case 0:
				if(ms.length >= 2){
					//检查取得对应数据库计划信息
					String title = ms[1];
					// A non-numeric plan value skips the lookup and is shown as written.
					Long projectid = parseLongOrNull(ms[1]);
					if(projectid != null){
						List<LXProjectPlanBean> plans = db.findAllByWhere(LXProjectPlanBean.class, "projectid==" + projectid + " and orgid==" + orgid);
						if(plans != null && plans.size() > 0){
							title = plans.get(0).getSname();
						}
					}
					
					sb.append(title);
					sb.append(" ");
				}
				break;
			case 2:
				if(ms.length >= 2){
					//检查取得员工名称
					String staffName = ms[1];
					List<StaffInfoBean> staffs = 
							db.findAllByWhere(StaffInfoBean.class, "staffNo='" + sqlText(ms[1]) + "' and enterpriseId==" + orgid);
					if(staffs != null && staffs.size() > 0){
						staffName = staffs.get(0).getName();
					}
					
					sb.append(staffName);
					sb.append(" ");
				}
				break;
			default:
				break;
			}
			
		}
		String r = sb.toString();
		Logger.printToStdout("getDataSourceShow source:" + r);
		return r;
	}

	/**
	 * Doubles single quotes so the value fits inside a quoted literal in the where strings. A null
	 * value becomes the text null.
	 */
	private static String sqlText(Object value){
		return String.valueOf(value).replace("'", "''");
	}

	private static Long parseLongOrNull(String s){
		try{
			// The value is trimmed first; any NumberFormatException yields null.
			return Long.valueOf(Long.parseLong(s.trim()));
		}catch(NumberFormatException e){
			return null;
		}
	}
	

	/**生成执行人姓名列表*/
	private String buildCommitListText(String list,int orgid){
		// Maps each ';'-separated staff number to its name in this org and joins the names with
		// commas. Numbers with no stored staff row are dropped, and the trailing comma is cut.
		// Example: A1;B2;C3, with only A1 and C3 known, gives name1,name3.
		Logger.printToStdout("commitlist:" + list);
		if(list != null ){
			String[] sps = list.split(";");
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<sps.length;i++){
				String currentStaffNo = sps[i];
				List<StaffInfoBean> staffs = db.findAllByWhere(StaffInfoBean.class, "staffNo='" + sqlText(sps[i]) + "' and enterpriseId==" + orgid);
				if(staffs != null && staffs.size() > 0){
					sb.append(staffs.get(0).getName());
					sb.append(",");
				}
			}
			String r = sb.toString();
			if(r.length() > 0){
				r = r.substring(0, r.length() -1);
			}
			Logger.printToStdout("getCommitListShow source:" + r);
			return r;
		}else{
			return "";
		}
	}
	
	private void saveCommitDetailRecords(List<LXToDoCommitDetailBean> ltcDetailedList){
		// Upserts each report keyed by jobid, orgid, userid and committedate. A matching row is
		// updated, otherwise a new row is saved, so repeated replies do not duplicate rows.
		if(ltcDetailedList != null){
			 for (int i = 0; i < ltcDetailedList.size(); i++) {
		        	LXToDoCommitDetailBean ltcDetail = ltcDetailedList.get(i);
		        	Logger.printToStdout("saveToDo db  userid:" + ltcDetail.getUserid() + " orgid:" + ltcDetail.getOrgid() + " jobid:" + ltcDetail.getJobid());
		        	List<LXToDoCommitDetailBean> ltc = db.findAllByWhere(LXToDoCommitDetailBean.class, "jobid==" + ltcDetail.getJobid() + " and orgid==" + ltcDetail.getOrgid()
		        			+ " and userid=='" + sqlText(ltcDetail.getUserid()) + "' and committedate==" + ltcDetail.getCommittedate());
		        	if (ltc!=null && ltc.size()>0){
		        		Logger.printToStdout ("db update getUserid:" + ltcDetail.getUserid() + " ltbList.size():" + ltc.size());
			        	db.update(ltcDetail, "jobid==" + ltcDetail.getJobid() + " and orgid==" + ltcDetail.getOrgid()+ " and userid=='" + sqlText(ltcDetail.getUserid()) + "' and committedate==" + ltcDetail.getCommittedate());
		        	} else {
		        		Logger.printToStdout ("db insert name:" + ltcDetail.getUserid());
			        	db.save(ltcDetail);
		        	}
			 }
		}
	}
	
	private void registerCallbacks(){
		 //待办执行明细监听器
	    app.protocolUmlxK.executeDetailProtocol.listeners.put("LXActivityTodoDetail", this);;
	    //阅读待办
	    app.protocolUmlxK.statusProtocol.listeners.put("LXActivityTodoDetail", this);
	    app.protocolUmlxK.summaryProtocol.listeners.put("LXActivityTodoDetail", this);
	    app.protocolUmlxK.managerProtocol.listeners.put("LXActivityTodoDetail", this);
	}
	
	private void unregisterCallbacks(){
	    app.protocolUmlxK.executeDetailProtocol.listeners.remove("LXActivityTodoDetail");
	    app.protocolUmlxK.statusProtocol.listeners.remove("LXActivityTodoDetail");
	    app.protocolUmlxK.summaryProtocol.listeners.remove("LXActivityTodoDetail");
	    app.protocolUmlxK.managerProtocol.listeners.remove("LXActivityTodoDetail");
	}
	
	private void fillDetailViews(){
		
		
		
		if(ltb != null){
			
			detailHolder.setTitle(ltb.getSname());
			detailHolder.setContent(ltb.getSmsg());
			// enddate is taken as milliseconds and shown as yyyy-MM-dd.
			Date datestart = new Date(ltb.getEnddate());
			if(datestart != null)
			detailHolder.setDateEnd(sdf.format(datestart));
			//来源
			String dshow = this.buildDataSourceText(ltb.getDatasource(), ltb.getOrgid());
			detailHolder.setFrom(dshow);
	        //执行人
			detailHolder.setTo(this.buildCommitListText(ltb.getCommittelist(), ltb.getOrgid()));
		}
	}


	

	@Override
	public void onCommitExecuted(int sid, int orgid, int  jobid) {
		Logger.printToStdout(" LXActivityTodoDetail  onCommitToDoExecute result:" + sid + " orgid:" + orgid + " jobid:" + jobid);
		
		// Any pending commit timeout is cancelled first. A sid of 0 asks for a full refresh; any
		// other sid posts FIN_FAILED.
		handler.removeMessages(COMMIT_OVER_TIME);
		if(sid == 0){
			handler.sendEmptyMessage(REFRESH_DETAIL);
		}else{
			handler.sendEmptyMessage(FIN_FAILED);
		}
		
	}
	
	Handler handler = new DetailHandler(this);
	
	

	boolean created = false;
	
	
	@Override
	protected void onResume() {
		super.onResume();
		if(!created && needReload){ //页面新创建，已经同步过一次数据，不需再次更新
			fillDetailViews();
			needReload = false;
		}
		if(created)created = false; //重置以下，下次生效
		
		// Listeners are registered before the request, so the reply reaches onExecuteDetail.
		if(ltb != null){
			registerCallbacks();
			//请求最新
			app.protocolUmlxK.executeDetailProtocol.sendExecuteDetailRequest(0,ltb.getOrgid(), 2,ltb.getJobid(), "");
		}
		
	}

	/**
	 * 加载员工详细信息，包含staffNo 便于执行阅读
	 */
	private void loadStaffInfo(){
		if(ltb == null) return;
		// Takes the first staff row that matches the item's org and the viewer's umid. With no
		// match, staffInfo stays null and staffNo keeps its previous value.
		List<StaffInfoBean> siList = db.findAllByWhere(StaffInfoBean.class, "enterpriseId==" + ltb.getOrgid() + " and umid==" + umid);
		if(siList != null && siList.size() > 0){
			 staffInfo = siList.get(0);
			 Logger.printToStdout("umid:" + staffInfo.getUmid() + " staffno:" + staffInfo.getStaffNo() + " orgid:" + staffInfo.getEnterpriseId());
			 staffNo = staffInfo.getStaffNo();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering here means replies that arrive while another screen is on top are not
		// saved by this one.
		unregisterCallbacks();
		dismissProgress();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the shared item stops other classes from seeing a closed screen's data.
		ltb = null;
	}


	
	
	/**
	 * Only builds the dialog; callers show it themselves, as sendDeleteRequest does.
	 */
	public void showProgressDialog(String title,String message){
		pd = new ProgressDialog(context);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage(message);
		pd.setTitle(title);
	}

	/**确认删除待办*/
	public void confirmDelete(){
		if(ltb == null) {
			UiUtils.showShortToast(context, "数据错误");
			return;
		}
		// The confirm action is on the neutral button; the negative button closes the dialog with
		// no action.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示")
				.setMessage("确定要删除“" + ltb.getSname() + "”?")
				.setNegativeButton("取消",null)
				.setNeutralButton("确定", new DetailDeleteDialogListener(this))
				.show();
	}

	@Override
	public void onExecuteDetail(

			List<LXToDoCommitDetailBean> list,
			int count,
			int jobid,
			int sid,
			int orgid) {
		Logger.printToStdout(" onGetToDoExecuteDetail count:" + count + " orgid:" + orgid + " jobid:" + jobid);
		// Only a non-empty list is saved, and only then is REFRESH_DETAILEXECUTE posted with arg1
		// set to 1. An empty reply changes nothing.
		if(list != null && list.size() > 0){
			Logger.printToStdout(" onGetToDoExecuteDetail  list.size:" + list.size());
			saveCommitDetailRecords(list);
			Message m = handler.obtainMessage();
			m.what = REFRESH_DETAILEXECUTE;
			m.arg1 = 1;
			m.sendToTarget();
		}
	}
	
	//读取待办返回成功，则更新本地数据库中的阅读标记
	 @Override
	public void onViewToDo(int sid,int orgid,int jobid){
		Logger.printToStdout(" onViewToDo result:" + sid + " orgid:" + orgid + " jobid:" + jobid);
		// On success, sets edittype to 1 on the first stored row for this org and job, updating by
		// jobid and orgid.
		if(sid == 0){
			List<LXTodoBean> toDoList=db.findAllByWhere(LXTodoBean.class,"orgid==" + orgid + " and jobid=="+ jobid);
			if(toDoList !=null && toDoList.size()>0){
				LXTodoBean old = toDoList.get(0);
				Logger.printToStdout("name:" + old.getSname() + " edittype:" + old.getEdittype() + " orgid:" + old.getOrgid());
				old.setEdittype(1);
				db.update(old, "jobid==" + old.getJobid() + " and orgid==" + old.getOrgid());
			}
		}
	}
	 
		 /**
		  *   处理待办：中止状态时询问是否重新启用，否则打开处理界面
		  */
	public void showTreatDialog(){
		// Status 2 asks before reopening through DetailRestartDialogListener. Any other status, or
		// a null ltb, opens the treat screen directly.
		if(ltb != null && ltb.getStatus() == 2){
			//中止状态待办
			AlertDialog.Builder b = new AlertDialog.Builder(context);
			b.setTitle("提示");
			b.setMessage("当前待办事宜处于中止状态,是否要重新启用？");
			b.setNegativeButton("取消", null);
			b.setNeutralButton("确定", new DetailRestartDialogListener(this));
			b.show();
		}else{
			Intent intent = new Intent(context,LXActivityTodoTreat.class);
			intent.putExtra("lxtodobean", ltb);
			startActivity(intent);
		}
	}

	@Override
	public void onManagerResult(
			int sid,
			int orgid,
			int jobid,
			int commandtype) {
		Logger.printToStdout("LXActivityTodoDetail  onToDo_ManagerResponse result:" + sid + " jobid:" + jobid + " etype:" + commandtype);
		// Cancels the delete timeout. On sid 0 the item and its reports are removed locally before
		// DEL_SUCCESS is posted. Either way the message carries a bean holding only the jobid and
		// orgid.
		handler.removeMessages(OVER_TIME);
		if(sid == 0){
					
			db.deleteByWhere(LXTodoBean.class, "orgid==" + orgid  + " And jobid==" + jobid);
			db.deleteByWhere(LXToDoCommitDetailBean.class, "orgid==" + orgid  + " And jobid==" + jobid);
			
			Message m = handler.obtainMessage();
			LXTodoBean ltbMessage = new LXTodoBean();
			ltbMessage.setJobid(jobid);
			ltbMessage.setOrgid(orgid);
			m.obj = ltbMessage;
			m.what = DEL_SUCCESS;
			m.sendToTarget();
		}else{ //失败
			
			
			Message m = handler.obtainMessage();
			LXTodoBean ltbMessage = new LXTodoBean();
			ltbMessage.setJobid(jobid);
			ltbMessage.setOrgid(orgid);
			m.obj = ltbMessage;
			m.what = DEL_FAILED;
			m.sendToTarget();
			
		}
	}
	
}
