package cn.beldano.umlx.ui.todo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.service.UMService;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.bean.todo.LXToDoCommitDetailBean;
import cn.beldano.umlx.bean.todo.LXTodoBean;
import cn.beldano.umlx.todo.protocol.ToDoManagerListener;
import cn.beldano.umlx.todo.protocol.TodoListListener;
import cn.beldano.umlx.ui.adapter.TodoListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalDb;

@SuppressLint("SimpleDateFormat")
public class LXActivityTodoMain extends BaseActivity implements TodoListListener,ToDoManagerListener{
 
	TitleBar titleBar;
	TodoTabHolder tabBar;
	
	private TodoPagerAdapter pagerAdapter;
	
	List<View> pageViews = new ArrayList<View>();
	
	/**
	 * tabCursorWidth is the width of the tab underline image; cursorOffset is the left inset that
	 * centres it under one of two tabs.
	 */
	int tabCursorWidth;
	int cursorOffset = 0;

	//view
	View ownsView;
	View othersView;
	
	//viewPager
	ViewPager viewPager;
	
	//list
	ListView ownsList,othersList;

	//cursor
	ImageView cursor;
	/**
	 * 0 for the first tab and 1 for the second; onResume reloads only the list of this tab after a
	 * deletion from the detail screen.
	 */
	int currentIndex=0;
	
	//data
	List<LXTodoBean> ownsTodos = new ArrayList<LXTodoBean>();
	List<LXTodoBean> othersTodos = new ArrayList<LXTodoBean>();
	
	FinalDb db;
	
	ProgressDialog progressDialog;
	
	TodoListAdapter ownsAdapter = null;
	TodoListAdapter othersAdapter = null;
	
	/**
	 * Set at the end of onCreate and cleared on the next onResume, which then reads dao once from
	 * the current user.
	 */
	boolean pendingDbLoad = false;
	int orgId = 0;
	
	/**
	 * Row positions remembered by deleteTodo; onTodoDeleted removes the row from the list chosen
	 * by deletedFromOthers.
	 */
	int deletedOwnIndex = -1;
	int deletedOthersIndex = -1;
	boolean deletedFromOthers = false;
	
	/**
	 * Current user's umid, set in onResume and passed first in the list and delete requests.
	 */
	int dao;
	
	
	/**
	 * Replaces progressDialog with a new, unshown spinner dialog on each call.
	 */
	public void showProgress (String title,String message){
		
		progressDialog = new ProgressDialog( context );  
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage( message );
		progressDialog.setTitle( title );  

	}

	/**
	 * Does nothing when no dialog exists or it is not showing.
	 */
	final void dismissProgress(){
		if(progressDialog!=null){
			if(progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}

	/**
	 * Sends a request only when loginState is 2, otherwise shows a timeout toast; the spinner and
	 * the 30-second timeout message 5 are used only when both lists are empty, so a refresh over
	 * cached data stays silent.
	 */
	private void requestTodoList( int dao , int orgid ){
		
		if(app.loginState == 2){

			if(ownsTodos.size()==0 && othersTodos.size()==0 ) {
				progressDialog.show();
				handler.sendEmptyMessageDelayed(5, 30000L);
			}

			//请求最新数据
			app.protocolUmlxK.listProtocol.sendTodoRequest(dao, orgid, 1, 0, 0);
			
		}else
			UiUtils.showShortToast(instance, getString(R.string.net_contect_timeout));

	}
	
	
	 /**
	  * Sends a delete request for the item's jobid, shows a fresh "deleting" dialog, remembers the
	  * row position for the tab it came from and posts timeout message 6 after 15 seconds, which
	  * onManagerResult cancels.
	  */
	 final void deleteTodo( LXTodoBean lxtodo , int position , boolean deleteFromOth ){
		 
		 if(app.loginState==2){
			 	//请求删除
				app.protocolUmlxK.managerProtocol.sendEmptyManagerToDo( dao, lxtodo.getOrgid(), 0, 2, lxtodo.getJobid() );
				showProgress( "" , "正在删除...");
				progressDialog.show();
				
				if( deleteFromOth ) deletedOthersIndex = position;
				else deletedOwnIndex = position;
				
				deletedFromOthers = deleteFromOth;
				handler.sendEmptyMessageDelayed(6, 15000L);
				
		 }else
			 UiUtils.showShortToast(instance, getString(R.string.no_network_prompt));
		 
	 }

    /**
     * Upserts each item keyed by jobid and orgid: an existing row is updated in place and a
     * missing one is inserted.
     */
    private void saveTodosToDb(List<LXTodoBean> ltbs){
    	if(ltbs!=null){
    		
			for(int i =0;i<ltbs.size();i++){
    			LXTodoBean todo = ltbs.get(i);
    			
    			Logger.printToStdout("saveToDo db  name:"+todo.getSname()+" orgid:"+todo.getOrgid()+" jobid:"+todo.getJobid()+" status:"+todo.getStatus());
    			
    			List<LXTodoBean> ltbList = db.findAllByWhere(LXTodoBean.class, "jobid=="+todo.getJobid()+" and orgid=="+todo.getOrgid());
    			if(ltbList!=null && ltbList.size()>0){
    				//数据库有需要更新
    				Logger.printToStdout("db update name:"+todo.getSname()+" ltbList.size():"+ltbList.size());
    				db.update(todo, "jobid=="+todo.getJobid()+" and orgid=="+todo.getOrgid());
    			}else{
    				Logger.printToStdout("db insert name:"+todo.getSname());
    				//数据库没有就插入
    				db.save(todo);
    			}
    		}
    	}
    }
	
	/**
	 * Merges server items into the tab list chosen by type (0 first, 1 second): a match on jobid
	 * and orgid replaces the cached item, otherwise the item goes to the front. With cached [A(job
	 * 5)] and incoming [B(7), A'(5)] the list becomes [B, A'].
	 */
	void mergeTodos(List<LXTodoBean> todos,int type){
		
		if(todos!=null){
			
			//找到对应tab的todo，本地合并
			List<LXTodoBean> list =null;
				if(type == 0) list= ownsTodos;
				else if(type==1) list= othersTodos;
		
				for(int i =0;i<todos.size();i++){
		
					//新获得待办
					LXTodoBean todo = todos.get(i);
					boolean flag =false;
						for(int j = 0;j<list.size();j++){
		
							//本地缓存待办
							LXTodoBean cachedTodo = list.get(j);
							
							if(todo.getJobid()==cachedTodo.getJobid() && todo.getOrgid()==cachedTodo.getOrgid()){
								list.set(j, todo);
								flag = true;
								
								Logger.printToStdout("LXTodoBean list update "+todo.getEntityString()+" j:"+list.get(j).getEntityString());
								break;
							}
						}
						
						//如果不存在，就添加到首位
						if(flag==false && type==0 ){
							list.add(0,todo);
							
							Logger.printToStdout("LXTodoBean list add tag==0");
							
						}else if(flag==false && type==1 ){
							list.add(0,todo);
							
							Logger.printToStdout("LXTodoBean list add tag==1");
						}
					}
		
				if(type == 0) ownsTodos = list;
				else if(type==1) othersTodos = list;
		}

	}

	private List<LXTodoBean> queryTodos(boolean isCompleted){
		String condition = "status !=1 "+"And orgid=="+orgId;
		List<LXTodoBean> todos ;
		if(isCompleted ==true){
			condition = "status ==1 "+"And orgid=="+orgId;
		}
		todos = db.findAllByWhere(LXTodoBean.class, condition, "createdate");

		if(todos!=null && todos.size()>0){
			
			Collections.sort(todos, new TodoCreateDateComparator(this));
		}
		
				return todos;
	}
	
	/**
	 * Receives messages 1 and -1 for delete results, 5 and 6 as timeouts and 7 to merge and reload
	 * the lists.
	 */
	@SuppressLint("SimpleDateFormat")
	public Handler handler = new TodoMainHandler(this);

	private void unregisterInstances(){
		app.protocolUmlxK.listProtocol.listeners.remove("LXActivityTodoMain");
		app.protocolUmlxK.managerProtocol.listeners.remove("LXActivityTodoMain");
	}
	
	/**
	 * Builds the title bar and tabs, starts loadDataTask on a new thread, then creates the pages
	 * and attaches the list listeners; bindListListeners needs the ListViews made by initViews.
	 */
	private void initLayout() {

		titleBar = new TitleBar( this );
		titleBar.setTitle( "待办事宜" );		

		//新建 待办事宜
		titleBar.setRightText("新建");
		titleBar.rightButton.setOnClickListener(new AddTodoClickListener(this));

		tabBar = new TodoTabHolder(this, this);
		
		new Thread ( loadDataTask).start();
		
		initViews();
		bindListListeners();
	}

	public void registerInstances(){
		app.protocolUmlxK.listProtocol.listeners.put("LXActivityTodoMain",this);
		app.protocolUmlxK.managerProtocol.listeners.put("LXActivityTodoMain",this);
	}

	@Override
	public void onManagerResult(int result, int orgid,
			int jobid, int etype) {
		
		Logger.printToStdout("LxTodomain onToDo_ManagerResponse result:"+result+" jobid:"+jobid+" etype:"+etype);
		
		//移除超时
			handler.removeMessages(6);
		
		if(result==0){
			
			//删除本地数据
			db.deleteByWhere(LXTodoBean.class, "orgid=="+orgId+" And jobid=="+jobid);
			db.deleteByWhere(LXToDoCommitDetailBean.class, "orgid=="+orgId+" And jobid=="+jobid);
			//删除界面
			Message msgSucces = handler.obtainMessage();
			LXTodoBean todo = new LXTodoBean();
			todo.setJobid(jobid);todo.setOrgid(orgid);
			msgSucces.obj = todo;
			msgSucces.what = 1;
			msgSucces.sendToTarget();
		}else{
			Message msg = handler.obtainMessage();
			LXTodoBean todo = new LXTodoBean();
			todo.setJobid(jobid);todo.setOrgid(orgid);
			msg.obj = todo;
			msg.what = -1;
			msg.sendToTarget();
		}
	}

	/**
	 * Cancels the load timeout and dismisses the spinner, stores both server lists in the database
	 * and records in arg1 whether list1 brought anything.
	 */
	@Override
	public void onTodoList(List<LXTodoBean> list0, List<LXTodoBean> list1 ,int count , int orgid){
		
		Logger.info("LXActivityTodoMain","count:"+count+" orgid:" + orgid);
		
		if(handler.hasMessages(5)){
			handler.removeMessages(5);
		}
		dismissProgress();
		
		boolean list1Changed = true;
		
			if(list0!=null && list0.size()>0){
				//保存数据库
				this.saveTodosToDb(list0);
				
				Logger.info("LXActivityTodoMain", "ltbList0.size:"+ownsTodos.size()+" list0.size():"+list0.size());
			}
			
			if(list1!=null && list1.size()>0){
				//保存数据库
				this.saveTodosToDb(list1);

				Logger.info("LXActivityTodoMain", "ltbList1.size:"+othersTodos.size()+" list1.size():"+list1.size());
			}else{
				list1Changed = false;
			}
			
			// The lists are merged on the UI thread (message 7), which reads and reloads them.
			if(count>0){
				// A count of 0 posts nothing, so the tabs keep what was loaded from the database.
				Message msg = handler.obtainMessage();
				msg.what = 7;
				msg.arg1 = list1Changed==true?1:0;
				msg.obj = new Object[]{ list0, list1 };
				msg.sendToTarget();
			}
		
	}

	/**
	 * With isneedquery the first tab is reloaded from the database and gets a new adapter, but
	 * only when the query returns items; otherwise the first tab's adapter is notified or created.
	 * The second tab is always only notified or created, never requeried.
	 */
	public void refreshLists(boolean isneedquery){
		
		//加载自己的
		
		Logger.printToStdout("buildData=>>>>>>>>>>>>>>>isneedquery:" + isneedquery);
		
		if (isneedquery) {
			
			List<LXTodoBean> todos  = this.queryTodos(false);
			
			if( todos!=null && todos.size()>0){
				ownsTodos = todos;
				ownsAdapter = new TodoListAdapter( LXActivityTodoMain.this , ownsTodos );
				ownsList.setAdapter( ownsAdapter );
			}
			
		}
		if (!isneedquery) {
			if(ownsAdapter!=null){
				ownsAdapter.notifyDataSetChanged();
			}else{
				ownsAdapter = new TodoListAdapter( LXActivityTodoMain.this , ownsTodos );
				ownsList.setAdapter( ownsAdapter );
			}
		}
		
		if(othersAdapter!=null){
			othersAdapter.notifyDataSetChanged();
		}else{
			othersAdapter = new TodoListAdapter( LXActivityTodoMain.this , othersTodos );
			othersList.setAdapter( othersAdapter );
		}
		
	}
	
	/**
	 * Removes the remembered row from the tab the delete came from; a negative index skips the
	 * removal.
	 */
	public void onTodoDeleted(boolean notifyChanged, LXTodoBean lxtb) {
		
		//移除已删除的条目
		if(deletedFromOthers==false){
			//删除自己
			if(deletedOwnIndex>=0){
				ownsTodos.remove(deletedOwnIndex);
				ownsAdapter.notifyDataSetChanged();
			}
		}else{
			if(deletedOthersIndex>=0) {
				othersTodos.remove(deletedOthersIndex);
				othersAdapter.notifyDataSetChanged();
			}
		}
		
		
	}

	public void bindListListeners(){
		ownsList.setOnItemClickListener(new MainListItemClickListener(this));
		ownsList.setOnItemLongClickListener(new MainListItemLongClickListener(this));
		othersList.setOnItemClickListener(new SecondListItemClickListener(this));
		othersList.setOnItemLongClickListener(new SecondListItemLongClickListener(this));

	}

	public void onTodoUpdated(boolean notifyChanged, LXTodoBean t) {
		
	}

	public void onTodoRefresh() {
	}

	
	/**
	 * Centres the underline under the first of two equal tabs: on a 1080-pixel screen with a
	 * 200-pixel image the offset is (540 - 200) / 2 = 170.
	 */
	public void initViews(){
		
		tabCursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.viewpage_line).getWidth();
		
		DisplayMetrics screenMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);

		cursorOffset = ((screenMetrics.widthPixels / 2) - tabCursorWidth ) / 2; // 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset , 0 );
		tabBar.tabLine.setImageMatrix(matrix);
		
		//bind Events
		tabBar.tabOwns.setOnClickListener(new TabFirstClickListener(this));
    	tabBar.tabOthers.setOnClickListener(new TabSecondClickListener(this));
    	
		ownsView = getLayoutInflater().inflate(R.layout.lx_plus_log_owns, null);
		othersView = getLayoutInflater().inflate(R.layout.lx_plus_log_others, null);
		
        // Both page layouts are looked up by the same id R.id.list, so each lookup is scoped to
        // its own inflated page.
        ownsList = (ListView) findChildViewById(ownsView, R.id.list);
        othersList = (ListView) findChildViewById(othersView, R.id.list);
        
	    pageViews.add(ownsView);
		pageViews.add(othersView);

		viewPager = (ViewPager) findViewById(R.id.viewpagerLayout);
		pagerAdapter = new TodoPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        
	    cursor = ( ImageView )findViewById( R.id.cursor );
	}
	
	/**
	 * Without an enterprise login the screen closes at once. Otherwise the layout is built first
	 * because refreshLists needs the ListViews, then both tabs are filled from the database.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if( !app.enterpriseLoggedIn ){
			
			UiUtils.showShortToast( context, 
					"使用此功能必须先登录企业" );
			finish();
			return;
		}
		
		this.setLayoutResource(R.layout.lx_activity_todo);
		
		initLayout( );

		db = MyApp.database;
		
		orgId = app.enterpriseInfo.getOrgId();
		
		instance = this;
		
		List<LXTodoBean> todos  = this.queryTodos(false);
		if(todos!=null && todos.size()>0){
		
			ownsTodos = todos;
		}
		
		todos = this.queryTodos(true);
		if(todos!=null && todos.size()>0){
			Collections.sort(todos, new TodoCreateDateComparator(this));
			othersTodos = todos;
		}
		
		refreshLists(false);
		// Lets the next onResume read dao before it sends the first list request.
		pendingDbLoad = true;
		
		showProgress( "", "正在获取数据...");
	}

	/**
	 * Listeners are removed before teardown, then the views, handler and static instance are
	 * dropped.
	 */
	@Override
	protected void onDestroy() {
		unregisterInstances();
		super.onDestroy();
		
		tabBar = null;
		titleBar = null;
		viewPager=null;
		pagerAdapter = null;
		pageViews = null;
		ownsView = null;
		othersView = null;
		cursor = null;
		ownsList=null;othersList = null;
		handler = null;
		instance = null;
	}
	
	/**
	 * Unregisters so list and delete replies are not delivered while paused, and closes any open
	 * spinner.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		unregisterInstances();
		dismissProgress();
	}
	
	/**
	 * Runs on the background thread started in initLayout.
	 */
	public Runnable loadDataTask = new RefreshRunnable( LXActivityTodoMain.this );
	
	public static LXActivityTodoMain instance;
	
	@Override
	protected void onResume() {
		super.onResume();
		//注册实例
		registerInstances();
		
		// A noticeTAG of 1026 together with a shown temporary notification clears that
		// notification flag.
		int tag = this.getIntent().getIntExtra("noticeTAG", -1);
		
		Logger.info("LXActivityTodoMain","LXActivityTodoMain==onResume======tag:"+tag+" isdeleteFromDetail:"+isDeletedFromDetail+" currIndex:"+currentIndex);
		
		if(tag==1026 && UMService.hasTempNotificationShown){
			UMService.hasTempNotificationShown=false;
		}
		
		if( pendingDbLoad ){
			pendingDbLoad = false;
			
			dao = UMerCache.getInstance().getSelf().getUmid();

		}
		
		//更新数据源
		if( isDeletedFromDetail ){
			isDeletedFromDetail = false;
			
			onTodoDeleted(false, null);
			
			if(currentIndex==0){
		
					 ownsTodos = this.queryTodos(false);
					 ownsAdapter.items = ownsTodos;
		
				ownsAdapter.notifyDataSetChanged();
			}
			else if(currentIndex==1){
				
					 othersTodos = this.queryTodos(true);
					othersAdapter.items = othersTodos;

				othersAdapter.notifyDataSetChanged();
			}
		}
		
		// Runs on every resume, so returning to the screen always asks the server for fresh data.
		requestTodoList(dao, orgId);
	}
	
	/**
	 * Static, so it survives across screens; only onResume reads and clears it.
	 */
	public static boolean isDeletedFromDetail = false;

}
