/*
 * Shows project plans on three pager pages: unfinished own plans, finished own plans and colleague
 * plans, each with its own list, ListView and ProjectPlanAdapter. onCreate demands enterprise
 * login, builds the title bar, tabs and pager, and posts loadTask. onResume registers the activity
 * with the plan manager and requests the user's plans, and onDestroy unregisters it. The
 * on*PlanAction methods apply update or delete actions to one list, with own plans moving between
 * the unfinished and finished lists. Each change re-sorts that list, refreshes its adapter and
 * rewrites the tab's count badge.
 */
package cn.beldano.umlx.ui.project.plan;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;
import cn.beldano.umlx.plan.PlanManagerListener;
import cn.beldano.umlx.ui.adapter.ProjectPlanAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LXActivityProjectPlan extends BaseActivity implements PlanManagerListener {
	
	TitleBar titleBar = null;
	TabHolder tabHolder = null;
	ViewPager viewPager;							//页卡内容
	int cursorWidth;
	List<View> pageViews = new ArrayList<View>();				//Tab页面列表
	View projectPage;								//左边页面视图
	View donePage;							//中间页面视图
	View colleaguePage;							//右边页面视图
	ImageView cursor;
	private PlanPagerAdapter pagerAdapter;		//页卡适配器
	int cursorStart = 0;						// little cursor start pos
	int pageTabIndex = 0;

	ProjectPlanAdapter projectAdapter = null;

	ProjectPlanAdapter doneAdapter = null;
 	ProjectPlanAdapter colleagueAdapter = null;

	public final int maxBadgeCount = 99;
	
	/**
	 * Set only at the end of an onCreate that passed the login check, and cleared in onDestroy.
	 * isActive is therefore false before setup, after a refused login and after destruction.
	 */
	public static LXActivityProjectPlan instance;
	
	public static boolean isActive(){
		return instance != null;
	}
	
	/**
	 * Replaced wholesale by loadPlans and edited in place by the update and delete methods. Each
	 * refresh hands the current list object to its adapter again, so a replaced list shows up at
	 * the next refresh.
	 */
	List<LXProjectPlanBean> projectPlans;
 	List<LXProjectPlanBean> donePlans;
 	List<LXProjectPlanBean> colleaguePlans;

	//左边列表
	ListView projectList;
	ListView doneList;
	ListView colleagueList;

	
	int orgId = 0;
	int userId = 0;
	
	public Handler handler = new PlanListHandler(this);
	public Runnable loadTask = new RefreshRunnable(this);
		
	/**
	 * Keyed by the simple class name. onResume adds the entry and onDestroy removes it, so
	 * callbacks reach this activity from its first resume until it is destroyed.
	 */
	public void register(){
        app.projectPlanProtocol.planManager.listeners.put(getSimpleClassName(), this);
	}

	public void unregister(){
        app.projectPlanProtocol.planManager.listeners.remove(getSimpleClassName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without enterprise login the activity finishes before any list, view or instance is set
		// up.
		if(!app.enterpriseLoggedIn) {
            UiUtils.showShortToast(context, "使用此功能必须先登录企业");
			this.finish();
			return;
		}
		userId = UMerCache.getInstance().getSelf().getUserId();

		projectPlans = new ArrayList<LXProjectPlanBean>();
	 	donePlans = new ArrayList<LXProjectPlanBean>();
		colleaguePlans = new ArrayList<LXProjectPlanBean>();
		// Set before initUi, which looks up the pager, cursor and tab views in this layout.
		setLayoutResource(R.layout.lx_activity_projectplan);
		initUi();
		orgId = app.enterpriseInfo.getOrgId();
		instance = this;
	}

	private void initUi() {
		titleBar = new TitleBar(this);
		titleBar.setTitle("项目计划");		
		
		titleBar.setRightText("新建");
		titleBar.rightButton.setOnClickListener(new AddPlanClickListener(this));
		
		
		// Created before initPager, which positions tabHolder.tabLine and attaches the tabs' click
		// listeners.
		tabHolder = new TabHolder(this, this);
		
		// loadTask runs on the UI thread after onCreate, ahead of the replies to the request sent in
		// onResume, so a reply's plan is not lost to a reload that read the store before it was saved.
		handler.post(loadTask);
		
		initPager();
		bindListeners();
	}
	
	@Override
	protected void onDestroy() {
		unregister();
		super.onDestroy();
		tabHolder=null;
		titleBar=null;
		viewPager=null;
		pagerAdapter=null;
		pageViews=null;
		projectPage=null;
		donePage=null;
		colleaguePage=null;
		projectList=null;
		colleagueList=null;
		handler=null;
		instance = null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		register();
		// Requested on every resume, after register, so this activity is already listed with the
		// plan manager when replies arrive.
		app.projectPlanProtocol.planTodo.requestMyPlan();

	}
	
	public void initPager(){
		//获取下划线宽度
        cursorWidth = BitmapFactory.decodeResource(this.getResources(), R.drawable.viewpage_line).getWidth();
        //获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置初始位置
        cursorStart= (dm.widthPixels / 3 - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorStart, 0);
        tabHolder.tabLine.setImageMatrix(matrix);// 下划线移动到初始位置
        
        
        tabHolder.ownsTab.setOnClickListener(new TabOwnsClickListener(this));
        tabHolder.middleTab.setOnClickListener(new TabOthersClickListener(this));
        tabHolder.othersTab.setOnClickListener(new TabMiddleClickListener(this));
		
		
		
		//加载三个子页面的layout
		projectPage = getLayoutInflater().inflate(R.layout.lx_plus_log_owns, null);
	 	// The done and colleague pages inflate the same layout separately, so each gets its own
	 	// ListView with id list.
	 	donePage = getLayoutInflater().inflate(R.layout.lx_plus_log_others, null);
		colleaguePage = getLayoutInflater().inflate(R.layout.lx_plus_log_others, null);
		
		projectList = (ListView)findChildViewById(projectPage,R.id.list);
	 	doneList = (ListView)findChildViewById(donePage,R.id.list);
		colleagueList = (ListView)findChildViewById(colleaguePage,R.id.list);

		
		pageViews.add(projectPage);
	 	pageViews.add(donePage);
		pageViews.add(colleaguePage);
		
		viewPager = (ViewPager)findViewById(R.id.viewpagerLayout);
		pagerAdapter = new PlanPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		
		cursor = (ImageView) findViewById(R.id.cursor);
	}

	/**
	 * Acts only on a result of 0 with event type 2: the stored rows for that org and project are
	 * deleted and message 4 goes to the handler. Any other result or type is only logged.
	 */
	@Override
	public void onPlanResult(int result, int orgid, int projectid, int eType) {
		Logger.info("result:"+result+",orgid:"+orgid+",projectid:"+projectid+",etype:"+eType);
		
		if(result ==0){
			switch (eType){
			case 2:
				MyApp.database.deleteByWhere(LXProjectPlanBean.class, "orgid=="+orgid+" and projectid=="+projectid);
				handler.sendEmptyMessage(4);
				break;
			}
		}
	}
	
	/**
	 * Splits the stored plans of the current org by type and status. Type 0 with a status other
	 * than 1 is unfinished, type 0 with status 1 is done, and type 1 is colleague. The three list
	 * objects are replaced, but the views are not refreshed.
	 */
	public void loadPlans(){
		int orgId = app.enterpriseInfo.getOrgId();
		projectPlans = MyApp.database.findAllByWhere(LXProjectPlanBean.class,"orgid=="+orgId+" and type==0 and not status==1");
        Logger.debug("left size:"+ projectPlans.size());
		donePlans = MyApp.database.findAllByWhere(LXProjectPlanBean.class,"orgid=="+orgId+" and type==0 and status==1");
		colleaguePlans = MyApp.database.findAllByWhere(LXProjectPlanBean.class,"orgid=="+orgId+" and type==1");
	}
	
	public void refreshAll(){
		refreshProjectList();
		refreshDoneList();
		refreshColleagueList();
	}

	/**
	 * Matches on project id alone and copies the incoming fields into the existing object, which
	 * the adapter already holds. An unmatched plan is appended and removed from the done list by
	 * id and project id, so it moves from that list to this one.
	 */
	public void updateProjectPlan(LXProjectPlanBean plan){
		if(plan==null)
			return;
		Logger.debug("update:"+ReflectUtil.dumpFields(plan));
		int found  = 0;
		for(LXProjectPlanBean p:projectPlans){
			if(plan.getProjectid() == p.getProjectid()){
				ReflectUtil.copyFields(plan, p);
				found = 1;
				break;
			}
		}
		if(found == 0){
			projectPlans.add(plan);
			deleteDonePlan(plan);
		 	refreshDoneList();
		}
		refreshProjectList();
	}
	
	public void deleteProjectPlan(LXProjectPlanBean plan){
		if(plan==null)
			return;
		Logger.error("delete:"+ReflectUtil.dumpFields(plan));
		LXProjectPlanBean del = null;
		// The loop does not stop at a match, so the entry removed is the last one equal in both id
		// and project id. A plan not in the list only triggers a refresh.
		for(LXProjectPlanBean p:projectPlans){
			if(plan.getId()==p.getId() && plan.getProjectid() == p.getProjectid()){
				del = p;
			}
		}
		if(del!=null){
			projectPlans.remove(del);
		}
		refreshProjectList();
	}
	
	/**
	 * Works like updateProjectPlan but matches on both id and project id. A new done plan is taken
	 * out of the project list, and deleteProjectPlan already refreshes that list itself.
	 */
	public void updateDonePlan(LXProjectPlanBean plan){
		if(plan==null)
			return;
		Logger.debug("updateMiddle:"+ReflectUtil.dumpFields(plan));
		int found  = 0;
		for(LXProjectPlanBean p: donePlans){
			if(plan.getId()== p.getId() && plan.getProjectid() == p.getProjectid()){
				ReflectUtil.copyFields(plan, p);
				found = 1;
				break;
			}
		}
		if(found == 0){
		 	donePlans.add(plan);
			deleteProjectPlan(plan);
			refreshProjectList();
		}
	 	refreshDoneList();
	}
	
	public void deleteDonePlan(LXProjectPlanBean plan){
		if(plan==null)
			return;
		Logger.error("deleteMiddle:"+ReflectUtil.dumpFields(plan));
		LXProjectPlanBean del = null;
	 	for(LXProjectPlanBean p: donePlans){
			if(plan.getId() == p.getId() && plan.getProjectid() == p.getProjectid()){
				del = p;
			}
		}
	 	if(del!=null){
	 		donePlans.remove(del);
	 	}
	 	refreshDoneList();
	}
	
	/**
	 * Creates and attaches the adapter on first use, then sorts projectPlans in place with
	 * ProjectPlanDateComparator, hands the list to the adapter, notifies it and updates the tab
	 * badge. The other two refresh methods work the same way.
	 */
	public void refreshProjectList(){
		if(projectAdapter==null){
			projectAdapter = new ProjectPlanAdapter(this);
			projectList.setAdapter(projectAdapter);
		}
		ProjectPlanDateComparator dc = new ProjectPlanDateComparator();
		Collections.sort(projectPlans,dc);
		
		projectAdapter.setPlans(projectPlans);
		projectAdapter.notifyDataSetChanged();
		
		updateProjectCount();
	}
	
	/**
	 * Colleague plans get a click handler only, with no long-press handler.
	 */
	public void bindListeners(){
		projectList.setOnItemClickListener(new LeftListItemClickListener(this));
		projectList.setOnItemLongClickListener(new LeftListLongClickListener(this));
	 	doneList.setOnItemLongClickListener(new LeftListLongClickAction(this));
	 	doneList.setOnItemClickListener(new MiddleListItemClickListener(this));
		colleagueList.setOnItemClickListener(new RightListItemClickListener(this));
	}
	
	/**
	 * Actions 0 and 1 both update or insert, 2 deletes, and any other value is ignored. The done
	 * and colleague versions below use the same codes.
	 */
	public void onProjectPlanAction(int action,LXProjectPlanBean plan){
		switch(action){
		case 0:
		case 1:
			updateProjectPlan(plan);
			break;
		case 2:
			deleteProjectPlan(plan);
			break;
		}
	}
	
	/**
	 * A null plan shows no dialog; the confirm button passes this plan to
	 * DeletePlanConfirmListener.
	 */
	public void showDeleteConfirm(LXProjectPlanBean plan){
		if(plan==null)
			return;
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		
		alert.setTitle("提示");
		alert.setMessage("确定要删除“"+plan.getSname()+"”?");
		alert.setNeutralButton("确定", new DeletePlanConfirmListener(this,plan));
		alert.setNegativeButton("取消", null);
		alert.show();
	}
	
	public void onDonePlanAction(int action,LXProjectPlanBean plan){
		switch(action){
		case 0:
		case 1:
			updateDonePlan(plan);
			break;
		case 2:
			deleteDonePlan(plan);
			break;
		}
	}
	
	/**
	 * Unlike the own-plan lists, a colleague plan never moves to another list; unmatched plans are
	 * appended.
	 */
	public void updateColleaguePlan(LXProjectPlanBean plan){
		if(plan==null)
			return;
		Logger.debug("updateOthers:"+ReflectUtil.dumpFields(plan));
		int found  = 0;
		for(LXProjectPlanBean p: colleaguePlans){
			if(plan.getId()== p.getId() && plan.getProjectid() == p.getProjectid()){
				ReflectUtil.copyFields(plan, p);
				found = 1;
				break;
			}
		}
		if(found == 0){
		 	colleaguePlans.add(plan);
		}
		refreshColleagueList();
	}
	
	public void deleteColleaguePlan(LXProjectPlanBean plan){
		if(plan==null)
			return;
		Logger.error("deleteOthers:"+ReflectUtil.dumpFields(plan));
		LXProjectPlanBean del = null;
		for(LXProjectPlanBean p: colleaguePlans){
			if(plan.getId()==p.getId() && plan.getProjectid() == p.getProjectid()){
				del = p;
			}
		}
		if(del!=null){
		 	colleaguePlans.remove(del);
		}
		refreshColleagueList();
	}
	

	public void refreshDoneList(){
		if(doneAdapter==null){
		 	doneAdapter = new ProjectPlanAdapter(this);
		 	doneList.setAdapter(doneAdapter);
		}
	 	
	 	ProjectPlanDateComparator dc = new ProjectPlanDateComparator();
	 	Collections.sort(donePlans,dc);
	 	
	 	doneAdapter.setPlans(donePlans);
	 	doneAdapter.notifyDataSetChanged();
	 	updateDoneCount();
	}
	
	public void onColleaguePlanAction(int action,LXProjectPlanBean plan){
		switch(action){
		case 0:
		case 1:
			updateColleaguePlan(plan);
			break;
		case 2:
			deleteColleaguePlan(plan);
			break;
		}
	}
	
	public void refreshColleagueList(){
		if(colleagueAdapter==null){
			colleagueAdapter = new ProjectPlanAdapter(this);
			colleagueList.setAdapter(colleagueAdapter);
		}
		ProjectPlanDateComparator dc = new ProjectPlanDateComparator();
		Collections.sort(colleaguePlans,dc);
		
		colleagueAdapter.setPlans(colleaguePlans);
		colleagueAdapter.notifyDataSetChanged();
		updateColleagueCount();
	}

	public void updateProjectCount(){
		int cnt = projectPlans.size();
		// Counts above maxBadgeCount are capped: 100 plans give "(99+)", while 99 give "(99)".
		String badge = cnt>maxBadgeCount?"("+maxBadgeCount+"+)":"("+cnt+")";
		badge = "项目计划"+badge;

		tabHolder.ownsTab.setText(badge+"");	
	}
	
	public void updateDoneCount(){
		int cnt = donePlans.size();
		String badge = cnt>maxBadgeCount?"("+maxBadgeCount+"+)":"("+cnt+")";
		badge = "完成计划"+badge;
		
		tabHolder.middleTab.setText(badge+"");	
	}
	
	public void updateColleagueCount(){
		int cnt = colleaguePlans.size();
		String badge = cnt>maxBadgeCount?"("+maxBadgeCount+"+)":"("+cnt+")";
		badge = "同事计划"+badge;
		
		tabHolder.othersTab.setText(badge+"");	
	}
	
}
