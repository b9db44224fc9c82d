/*
 * Form for adding a department (the "type" extra true, its default) or editing one (false). In
 * edit mode the group is loaded from the enterprise database by the "no" extra and shown through
 * formHelper; a missing number or row finishes the screen. onGroupEditResult turns the server
 * reply into handler messages: on success message 1 carrying the group read from the form,
 * otherwise message 0 with a failure text. The listener is put in onResume and removed in
 * onDestroy under classTag.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.protocol.enterprise.GroupEditListener;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class InputActivity extends BaseActivity implements GroupEditListener {
	TitleBar titleBar;
	GroupFormView formHelper;
	String groupNo;
	GroupInfoBean groupInfo;
	ProgressDialog progressDialog;
	/**
	 * From the "type" extra; picks the title and the failure text.
	 */
	boolean isNew = true;
	String pendingName = "";
	FinalDb db = EnterpriseDB.getDB(context);
	/**
	 * Read from UMerCache once, when the activity object is built.
	 */
	int userId = UMerCache.getInstance().getSelf().getUmid();
	Handler handler = new GroupInputHandler(this);

	/**
	 * Same key for put and remove, so each call affects only this activity's entry.
	 */
	String classTag = this.getClass().getSimpleName();

	private void initViews() {
		titleBar = new TitleBar(this);
		formHelper = new GroupFormView(this, this);
		if (isNew) {
			titleBar.setTitle("新增部门");
		} else {
			titleBar.setTitle("编辑部门");
		}
		titleBar.setRightText("确定");
		titleBar.rightButton.setOnClickListener(new SaveGroupClickListener(this));
	}

	void registerInstance() {
		app.protocolBi.enterpriseSimpleProtocol.groupListeners.put(classTag, this);
	}

	@Override
	public void onGroupEditResult(int type, int res, int groupId, int groupVer) {
		if (res == 0) {
			// The form is read again at callback time. The enterprise id is the current org id, and
			// groupVer is the version.
			GroupInfoBean info = formHelper.readGroupInfo();
			info.setEnterpriseId(app.enterpriseInfo.getOrgId());
			info.setVersion(groupVer);
			handler.obtainMessage(1, info).sendToTarget();
		} else {
			if (isNew) {
				// The failure text depends on whether a department was being added or edited.
				handler.obtainMessage(0, "添加失败！").sendToTarget();
			} else {
				handler.obtainMessage(0, "修改失败！").sendToTarget();
			}
		}
	}

	void unregisterInstance() {
		app.protocolBi.enterpriseSimpleProtocol.groupListeners.remove(classTag);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The keyboard is hidden after the default back handling, using the window token that is
		// still present.
		if (null != inputMethodManager) {
			inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isNew = getIntent().getBooleanExtra("type", true);
		setLayoutResource(R.layout.activity_input);
		initViews();
		if (!isNew) {
			groupNo = getIntent().getStringExtra("no");
			if (StringUtils.isEmpty(groupNo)) {
				Logger.error("gNo is nil");
				UiUtils.showShortToast(context, "数据异常");
				finish();
			} else {
				// Quotes in the number are doubled; org 7 and number A'1 give "enterpriseId==7 and
				// no=='A''1'".
				List<GroupInfoBean> l = db.findAllByWhere(GroupInfoBean.class, "enterpriseId=="
						+ app.enterpriseInfo.getOrgId() + " and no=='"
						+ groupNo.replace("'", "''") + "'");
				if (l.size() > 0) {
					GroupInfoBean b = l.get(0);
					if (b != null) {
						groupInfo = b;
						formHelper.showGroupInfo(b);
					} else {
						Logger.error("bean is nil");
						UiUtils.showShortToast(context, "数据异常");
						finish();
					}
				} else {
					Logger.error("bean is zero");
					UiUtils.showShortToast(context, "数据异常");
					finish();
				}
			}
		}
		// Runs in both modes, so the name field takes focus and the keyboard opens on entry.
		formHelper.nameEdit.setFocusable(true);
		formHelper.nameEdit.setFocusableInTouchMode(true);
		formHelper.nameEdit.requestFocus();
		setSoftInputVisible((View) formHelper.nameEdit, true);
	}

	@Override
	protected void onDestroy() {
		unregisterInstance();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerInstance();
	}

}
