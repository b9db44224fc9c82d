/*
 * Screen where a plan's progress and status are reported. The plan is loaded by local id from the
 * "id" extra. Its project id is kept for the commit and for filtering replies, and the check boxes
 * start from the stored status. refresh fills the history list from the database.
 * CommitClickListener starts the request. The reply comes through the planReview listener map,
 * which holds this screen only between onResume and onPause. onCommitExecutedPlan stores the
 * panel's status on success and signals the handler with 1 or -1.
 */
package cn.beldano.umlx.ui.project.plan;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanCommitDetail;
import cn.beldano.umlx.plan.PlanCommitExecutedListener;
import cn.beldano.umlx.ui.adapter.ProjectPlanTreatAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目计划办理界面，提交办理情况、项目进度与办理状态
 */
public class LXActivityProjectPlanTreat extends BaseActivity implements PlanCommitExecutedListener {

	TitleBar titleBar = null;
	PlanTreatPanel treatView = null;
	ProjectPlanTreatAdapter adapter = null;
	LXProjectPlanBean plan = null;
	/**
	 * Project id of the plan; the commit is sent for it.
	 */
	int planId = 0;
	List<LXProjectPlanCommitDetail> commitDetails = new ArrayList<LXProjectPlanCommitDetail>();

	ProgressDialog progressDialog = null;
	// Message 0 is the 30 s timeout; onCommitExecutedPlan posts 1 for success and -1 for failure.
	Handler handler = new CommitProgressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.lx_activity_projectplan_treat);

		// A missing extra gives -1. When no row is found, the screen closes below after its title
		// bar and panel have been built.
		plan = MyApp.database.findById(getIntent().getIntExtra("id", -1), LXProjectPlanBean.class);
		titleBar = new TitleBar(this);
		treatView = new PlanTreatPanel(this, this);

		if (plan == null) {
			UiUtils.showShortToast(context, "加载数据错误！");
			finish();
			return;
		}
		planId = plan.getProjectid();

		titleBar.setTitle("项目计划管理");
		titleBar.setRightText("保存");
		titleBar.rightButton.setOnClickListener(new CommitClickListener(this));

		// Only the creator may complete, stop or cancel the plan.
		treatView.setCheckPanelVisible(plan.getCreateumid() == UMerCache.getInstance().getSelf().getUmid());

		// Pre-checks the box matching the stored status. Other values leave every box unchecked.
		switch (plan.getStatus()) {
		case 1:
			treatView.completeCheck.setChecked(true);
			break;
		case 2:
			treatView.stopCheck.setChecked(true);
			break;
		case 3:
			treatView.cancelCheck.setChecked(true);
			break;
		default:
			break;
		}

		refresh();
	}

	/**
	 * Lists the current user's own reports on this plan, newest first.
	 */
	public void refresh() {
		// Only rows whose userid equals the current staff number are listed, so other people's
		// reports on the same plan never show here.
		String staffNo = PlanHelper.getCurrentStaffNo();
		// Rows come ordered by id and are copied in reverse. For example, ids 3, 5, 9 are listed
		// as 9, 5, 3.
		List<LXProjectPlanCommitDetail> list = MyApp.database.findAllByWhere(LXProjectPlanCommitDetail.class,
				"projectid==? and orgid==? and userid==?", "id", planId, plan.getOrgid(), staffNo);
		commitDetails = new ArrayList<LXProjectPlanCommitDetail>();
		if (list != null) {
			for (int i = list.size() - 1; i >= 0; i--) {
				commitDetails.add(list.get(i));
			}
		}
		// The adapter is created on the first refresh only. Later calls reuse it and just swap in
		// the new list.
		if (adapter == null) {
			adapter = new ProjectPlanTreatAdapter(context);
			treatView.historyList.setAdapter(adapter);
		}
		adapter.setDetails(commitDetails);
		adapter.notifyDataSetChanged();
		// With rows, the list is sized to fit them; with none, it is collapsed.
		if (adapter.getCount() > 0) {
			treatView.fitListViewHeight(treatView.historyList);
		} else {
			treatView.collapseListView(treatView.historyList);
		}
	}

	public void showProgress(String message) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		app.projectPlanProtocol.planReview.listeners.put(getSimpleClassName(), this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		app.projectPlanProtocol.planReview.listeners.remove(getSimpleClassName());
	}

	/**
	 * A successful commit also stores the new status on the plan row, so the lists show it.
	 */
	@Override
	public void onCommitExecutedPlan(int result, int orgid, int projectid) {
		Logger.info("LXActivityProjectPlanTreat", "result:" + result + ",orgid:" + orgid + ",projectid:" + projectid);
		// Replies for other projects are ignored. Only projectid is compared here, not orgid.
		if (projectid != planId) {
			return;
		}
		if (result == 0) {
			// Every row matching the org and project is updated. If none is found, nothing is
			// written, but message 1 is still sent.
			List<LXProjectPlanBean> list = MyApp.database.findAllByWhere(LXProjectPlanBean.class, "orgid==? and projectid==?", null, orgid, projectid);
			if (list != null) {
				for (LXProjectPlanBean p : list) {
					// treatView.status is read when the reply arrives, so the stored value is
					// whatever the panel holds at that moment.
					p.setStatus(treatView.status);
					MyApp.database.update(p);
				}
			}
			handler.sendEmptyMessage(1);
		} else {
			handler.sendEmptyMessage(-1);
		}
	}
}
