/*
 * Shows one project plan, read from the local database by its "id" extra, with its commit reports,
 * and offers edit, manage or delete depending on the viewer type and the plan's status. onCreate
 * fills the views, loads the reports and builds the title button; if no plan is found it toasts
 * and finishes at once. Replies from the project plan protocol reach the three listener callbacks,
 * which write the local database and post numbered messages to the handler instead of changing
 * views. Listeners are registered in onResume, and before the read mark in onCreate, and are
 * removed in onPause.
 */
package cn.beldano.umlx.ui.project.plan;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.PopupMenu;
import cn.beldano.um3.ui.view.PopupMenuItem;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanCommitDetail;
import cn.beldano.umlx.plan.PlanCommitViewListener;
import cn.beldano.umlx.plan.PlanManagerListener;
import cn.beldano.umlx.plan.ProcessDetailListener;
import cn.beldano.umlx.ui.adapter.ProjectPlanDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目计划详情：查看计划内容与执行汇报，创建人可编辑、管理、删除，执行人可管理
 */
public class LXActivityProjectPlanDetail extends BaseActivity implements PlanManagerListener, ProcessDetailListener, PlanCommitViewListener {

	/**计划详情查看类型*/
	public enum DetailType {
		Creator
		,Exector
		,Reader
	}

	/**
	 * Set only after the plan has loaded, so a screen that finishes because its plan is missing
	 * never counts as active.
	 */
	public static LXActivityProjectPlanDetail instance = null;

	/**
	 * True from onCreate until onDestroy.
	 */
	public static boolean isActive(){
		return instance != null;
	}

	TitleBar titleBar = null;
	ProjectPlanDetailView detailView = null;
	PopupMenu popupMenu = null;
	ProjectPlanDetailAdapter adapter = null;

	/**
	 * Stays Reader when the intent carries no type extra.
	 */
	DetailType detailType = DetailType.Reader;

	/**
	 * Local database id of the plan, from the "id" extra.
	 */
	int planId = -1;
	LXProjectPlanBean plan = null;

	/**
	 * Replaced by a new list on each loadCommitDetails rather than appended to.
	 */
	List<LXProjectPlanCommitDetail> commitDetails = new ArrayList<LXProjectPlanCommitDetail>();

	/**
	 * The executor's "管理" button: list and status taps open the treat screen.
	 */
	boolean managerButtonShown = false;
	/**
	 * The creator's more button: a tap on the content opens the editor.
	 */
	boolean moreButtonShown = false;

	/**
	 * The callbacks below post here: 1 after a report is stored, 2 with the read mark result in
	 * arg1, and 3 after a delete.
	 */
	public Handler handler = new DetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The extra key must match the one the opening screen puts.
		detailType = (DetailType) getIntent().getSerializableExtra("LXActivityProjectPlanDetailTYPE");
		if (detailType == null) {
			detailType = DetailType.Reader;
		}
		planId = getIntent().getIntExtra("id", -1);

		setLayoutResource(R.layout.lx_activity_projectplan_detail);
		titleBar = new TitleBar(this);
		titleBar.setTitle("项目计划详情");
		detailView = new ProjectPlanDetailView(this, this);

		adapter = new ProjectPlanDetailAdapter(context);
		detailView.lvStatus.setAdapter(adapter);

		// loadPlan writes into detailView, so it must run after the view is built.
		loadPlan();
		if (plan == null) {
			UiUtils.showShortToast(context, "加载数据错误！");
			finish();
			return;
		}

		// Both steps read the plan, so they must follow the null check above.
		initPopupMenu();
		initTitleButton();

		loadCommitDetails();
		showCommitList();

		instance = this;

		// Only a non-creator sends the read mark. The listeners are registered first, as the reply
		// can come before onResume.
		if (detailType != DetailType.Creator) {
			registerCallbacks();
			app.projectPlanProtocol.planView.sendCommitViewPlan(plan.getProjectid());
		}
	}

	public void initPopupMenu() {
		List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
		// The menu order is edit, manage, delete.
		items.add(new PopupMenuItem(R.drawable.pop_edit, "编辑"));
		items.add(new PopupMenuItem(R.drawable.pop_exchange, "管理"));
		items.add(new PopupMenuItem(R.drawable.del_image, "删除"));

		popupMenu = new PopupMenu(context, items);
		popupMenu.setItemListener(new PlanDetailItemClickListener(this));
	}

	/**
	 * Creator: more button with the popup menu. Executor: "管理", which first asks to restart a
	 * stopped plan. Reader: no button. A completed or cancelled plan shows no button.
	 */
	private void initTitleButton() {
		managerButtonShown = false;
		moreButtonShown = false;
		if (plan.getStatus() == 1 || plan.getStatus() == 3) {
			titleBar.setRightVisible(false);
			return;
		}
		switch (detailType) {
		case Creator:
			titleBar.setRightIcon(R.drawable.x_bg_btn_more);
			titleBar.rightButton.setOnClickListener(new DetailActionClickListener(this));
			moreButtonShown = true;
			// The creator also gets the manager flag, so list and status taps open the treat
			// screen for the creator too.
			managerButtonShown = true;
			break;
		case Exector:
			titleBar.setRightText("管理");
			if (plan.getStatus() == 2) {
				titleBar.rightButton.setOnClickListener(new StopPlanClickListener(this));
			} else {
				titleBar.rightButton.setOnClickListener(new DetailEditClickListener(this));
			}
			managerButtonShown = true;
			break;
		default:
			titleBar.setRightVisible(false);
			break;
		}
	}

	/**
	 * Reads the plan by its local id and fills the detail views.
	 */
	public void loadPlan() {
		// findById gives null when no row has this id; onCreate handles that by finishing.
		plan = MyApp.database.findById(planId, LXProjectPlanBean.class);
		if (plan == null) {
			Logger.error("LXActivityProjectPlanDetail", "no plan with id " + planId);
			return;
		}
		detailView.setTitleText(plan.getSname());
		detailView.setContentText(plan.getSmsg());
		detailView.setFromText(PlanHelper.getPlanAndStaffNames(plan.getDatasource()));
		detailView.setToText(PlanHelper.getStaffNames("" + plan.getCommittelist()));
		// Shown as "<start> 至 <end>", each end formatted by PlanHelper.formatTimestamp.
		detailView.setDateText(PlanHelper.formatTimestamp(plan.getStartdate()) + " 至 " + PlanHelper.formatTimestamp(plan.getEnddate()));
		detailView.setClassText(PlanHelper.getPeriodName(plan.getProjecttype()));
		detailView.setCreateText(PlanHelper.getStaffNameById(plan.getCreateumid()));
	}

	/**
	 * Newest report first: rows come sorted by id and are added in reverse.
	 */
	public void loadCommitDetails() {
		if (plan == null) return;
		// Reports are matched by the plan's projectid and orgid, and the database sorts them by id
		// ascending.
		List<LXProjectPlanCommitDetail> list = MyApp.database.findAllByWhere(LXProjectPlanCommitDetail.class,
				"projectid==? and orgid==?", "id", plan.getProjectid(), plan.getOrgid());
		commitDetails = new ArrayList<LXProjectPlanCommitDetail>();
		if (list != null) {
			// Walking backwards turns ids 3, 5, 9 into 9, 5, 3.
			for (int i = list.size() - 1; i >= 0; i--) {
				commitDetails.add(list.get(i));
			}
		}
	}

	public void showCommitList() {
		adapter.setDetails(commitDetails);
		adapter.notifyDataSetChanged();
		// A non-empty list is sized to fit its rows; an empty one is collapsed.
		if (adapter.getCount() > 0)
			detailView.fitListViewHeight(detailView.lvStatus);
		else
			detailView.collapseListView(detailView.lvStatus);
	}

	public void openEdit() {
		Intent intent = new Intent(context, LXActivityProjectPlanEdit.class);
		intent.putExtra("LXActivityProjectPlanEditType", LXActivityProjectPlanEdit.EditType.edit);
		// The local id, under the same "id" key that onCreate reads.
		intent.putExtra("id", plan.getId());
		startActivity(intent);
	}

	public void openTreat() {
		Intent intent = new Intent(context, LXActivityProjectPlanTreat.class);
		intent.putExtra("id", plan.getId());
		startActivity(intent);
	}

	/**确认删除计划*/
	public void confirmDelete() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示")
				.setMessage("确定要删除“" + plan.getSname() + "”?")
				.setNegativeButton("取消", null)
				.setNeutralButton("确定", new PlanDetailConfirmListener(this))
				.show();
	}

	private void registerCallbacks() {
		// Each map is keyed by the simple class name, so calling this again replaces the entries
		// rather than adding new ones.
		app.projectPlanProtocol.planManager.listeners.put(getSimpleClassName(), this);
		app.projectPlanProtocol.processDetail.listeners.put(getSimpleClassName(), this);
		app.projectPlanProtocol.planView.listeners.put(getSimpleClassName(), this);
	}

	private void unregisterCallbacks() {
		app.projectPlanProtocol.planManager.listeners.remove(getSimpleClassName());
		app.projectPlanProtocol.processDetail.listeners.remove(getSimpleClassName());
		app.projectPlanProtocol.planView.listeners.remove(getSimpleClassName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (plan != null) {
			// The creator registers only here. Other viewers register again, which overwrites the
			// entries made in onCreate.
			registerCallbacks();
			//请求最新执行汇报
			app.projectPlanProtocol.processDetail.requestDetail(plan.getProjectid());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// From here until the next resume, protocol replies no longer reach this screen.
		unregisterCallbacks();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	/**
	 * Only a successful delete of this plan is acted on: the row goes and message 3 closes the
	 * screen.
	 */
	@Override
	public void onPlanResult(int result, int orgid, int projectid, int etype) {
		Logger.info("LXActivityProjectPlanDetail", "result:" + result + ",orgid:" + orgid + ",projectid:" + projectid + ",etype:" + etype);
		// Replies for another project, for any etype other than 2, or with a result other than 0
		// are only logged. The rows are deleted with the orgid from the reply.
		if (plan != null && projectid == plan.getProjectid() && etype == 2 && result == 0) {
			MyApp.database.deleteByWhere(LXProjectPlanBean.class, "orgid==? and projectid==?", orgid, projectid);
			handler.sendEmptyMessage(3);
		}
	}

	/**
	 * Upsert keyed on projectid, orgid, userid and committedate, then message 1 reloads the list.
	 */
	@Override
	public void onDetail(LXProjectPlanCommitDetail detail) {
		if (detail == null) return;
		String where = "projectid==? and orgid==? and userid==? and committedate==?";
		Object[] args = { detail.getProjectid(), detail.getOrgid(), detail.getUserid(), detail.getCommittedate() };
		// The lookup uses the same four fields as the update, so a repeated report with the same
		// committedate replaces the stored row instead of adding a second one.
		List<LXProjectPlanCommitDetail> list = MyApp.database.findAllByWhere(LXProjectPlanCommitDetail.class, where, null, args);
		if (list != null && list.size() > 0) {
			MyApp.database.update(detail, where, args);
		} else {
			MyApp.database.save(detail);
		}
		handler.sendEmptyMessage(1);
	}

	/**
	 * A successful read mark is stored on the plan row; arg1 carries the result for the toast.
	 */
	@Override
	public void onCommitViewPlan(int result, int orgid, int projectid) {
		if (result == 0) {
			// Every row with this orgid and projectid is marked as read.
			List<LXProjectPlanBean> list = MyApp.database.findAllByWhere(LXProjectPlanBean.class, "orgid==? and projectid==?", null, orgid, projectid);
			if (list != null) {
				for (LXProjectPlanBean p : list) {
					p.setReferstatue(1);
					MyApp.database.update(p);
				}
			}
		}
		// Sent whether or not the read mark succeeded, so the result can always be reported.
		handler.obtainMessage(2, result, 0).sendToTarget();
	}
}
