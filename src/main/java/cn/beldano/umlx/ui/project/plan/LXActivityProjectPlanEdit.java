/*
 * Creates or edits a project plan. The EditType extra picks the mode, and an edit loads the row by
 * its local id and fills the form. A missing row or an unknown mode ends the screen with a toast.
 * SaveClickListener drives the save. Replies reach onPlanResult through the planManager listener
 * map only while the screen is resumed, and their outcome is passed to the handler as messages 1
 * or -1.
 */
package cn.beldano.umlx.ui.project.plan;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;
import cn.beldano.umlx.plan.PlanManagerListener;

/**
 * 新建或编辑项目计划
 */
public class LXActivityProjectPlanEdit extends BaseActivity implements PlanManagerListener {

	/**
	 * Sent as a Serializable extra under "LXActivityProjectPlanEditType"; the detail screen's
	 * openEdit passes edit.
	 */
	public enum EditType {
		/**新建项目计划*/add,
		/**编辑项目计划*/edit
	}

	/**
	 * Set in onResume. onDestroy clears it only while it still points to this screen, so a newer
	 * screen's reference survives an older one being destroyed.
	 */
	public static LXActivityProjectPlanEdit instance = null;

	TitleBar titleBar = null;
	public PlanEditPanel editView = null;

	EditType editType;
	/**
	 * Local database id of the plan being edited, from the "id" extra.
	 */
	int planId = -1;
	/**
	 * Set only in edit mode. When adding it stays null, and onPlanResult checks this before
	 * copying fields.
	 */
	LXProjectPlanBean plan = null;

	/**
	 * Each showProgress call replaces this field with a new dialog.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * 30 * 1000 ms = 30 seconds.
	 */
	long requestTimeout = 30 * 1000L;

	// Message 0 is the save timeout; onPlanResult posts 1 for success and -1 with the code.
	Handler handler = new EditResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An absent extra gives null. Null matches neither branch below, so the screen closes with
		// 模式异常！.
		editType = (EditType) getIntent().getSerializableExtra("LXActivityProjectPlanEditType");

		setLayoutResource(R.layout.lx_activity_projectplan_edit);
		titleBar = new TitleBar(this);
		editView = new PlanEditPanel(this, this);

		if (EditType.add == editType) {
			titleBar.setTitle("新建项目计划");
			editView.addCreatorChip();
		} else if (EditType.edit == editType) {
			titleBar.setTitle("编辑项目计划");
			// A missing extra gives -1.
			planId = getIntent().getIntExtra("id", -1);
			plan = MyApp.database.findById(planId, LXProjectPlanBean.class);
			if (plan == null) {
				UiUtils.showShortToast(context, "加载数据错误！");
				finish();
				return;
			}
			editView.fillForm(plan);
			// The creator field shows the staff name looked up from the plan's createumid.
			editView.setText(editView.createView, PlanHelper.getStaffNameById(plan.getCreateumid()));
		} else {
			UiUtils.showShortToast(context, "模式异常！");
			finish();
			return;
		}

		titleBar.setRightText("保存");
		titleBar.rightButton.setOnClickListener(new SaveClickListener(this));

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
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
		// Replies and staff picks reach this screen only while it is resumed.
		instance = this;
		app.projectPlanProtocol.planManager.listeners.put(getSimpleClassName(), this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Once removed, replies that come in while the screen is paused are not delivered to it.
		app.projectPlanProtocol.planManager.listeners.remove(getSimpleClassName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * Only add (etype 0) and edit (etype 1) replies are handled. An edit that succeeds is written
	 * into the stored row, so the detail screen shows it when it reloads.
	 */
	@Override
	public void onPlanResult(int result, int orgid, int projectid, int etype) {
		Logger.info("LXActivityProjectPlanEdit", "result:" + result + ",orgid:" + orgid + ",projectid:" + projectid + ",etype:" + etype);
		if (etype != 0 && etype != 1) {
			return;
		}
		if (result == 0) {
			// Fields are copied from plan onto a fresh read of the stored row. Columns not listed
			// here, such as status, keep their stored values.
			if (etype == 1 && plan != null) {
				LXProjectPlanBean stored = MyApp.database.findById(planId, LXProjectPlanBean.class);
				if (stored != null) {
					stored.setSname(plan.getSname());
					stored.setSmsg(plan.getSmsg());
					stored.setStartdate(plan.getStartdate());
					stored.setEnddate(plan.getEnddate());
					stored.setDatasource(plan.getDatasource());
					stored.setCommittelist(plan.getCommittelist());
					stored.setReferlist(plan.getReferlist());
					stored.setProjecttype(plan.getProjecttype());
					MyApp.database.update(stored);
				}
			}
			handler.sendEmptyMessage(1);
		} else {
			// The failing result code travels in the message's obj, boxed as an Integer.
			handler.obtainMessage(-1, Integer.valueOf(result)).sendToTarget();
		}
	}
}
