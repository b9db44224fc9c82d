/*
 * Adds a new staff member or edits an existing one, with the mode taken from the launching intent.
 * onCreate reads the mode and builds the form. In edit mode it also loads the staff row matching
 * the "phone" extra and current enterprise. The answer to a save arrives in onResult, which
 * rebuilds the bean from the form, writes it to the local database and posts messages to the
 * handler. The callback is registered under the class's simple name on each resume and removed
 * only on destroy.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.beldano.um3.R;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.protocol.enterprise.EditStaffCallback;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 添加修改员工
 */
public class EditStaffActivity extends BaseActivity implements EditStaffCallback {
	TitleBar titleBar;
	StaffFormView presenter;
	GroupInfoBean group;
	FinalDb db = EnterpriseDB.getDB(context);
	
	/** 标识是添加还是修改模式*/
	boolean addMode = true;
	ProgressDialog progressDialog;
	/**修改模式下 员工手机号码*/
	String phone;
	StaffInfoBean staff;
	
	String tag = getSimpleClassName();
	Handler handler = new EditStaffHandler(this);
	
	private void setupView() {
		setLayoutResource(R.layout.activity_enterprise_staff);
		titleBar = new TitleBar(this);
		titleBar.setRightText("确定");
		// The title depends on addMode, so onCreate has to read the "mode" extra before calling
		// this.
		if (addMode) titleBar.setTitle("添加员工");
		else titleBar.setTitle("编辑员工");
		presenter = new StaffFormView(this, this);
	}
	
	void setListeners() {
		titleBar.rightButton.setOnClickListener(new SaveStaffClickListener(this));
	}
	
	void register() {
		app.protocolBi.editStaffProtocol.listeners.put(tag, this);
	}


	@Override
	public void onResult(int type, int result, int orgId, int version) {
		Logger.info("onModifyStaffResponse type="+type+",result:"+result+",orgId:"+orgId+",version:"+version);
		// The bean comes from the form's current contents, not from the loaded staff row.
		StaffInfoBean info = presenter.buildStaffInfo();
		if (result == 0) {
			Logger.debug("onModifyStaffResponse success");
			if (addMode) {
				handler.obtainMessage(1, "添加成功").sendToTarget();
				db.save(info);
			}
			else {
				handler.obtainMessage(1, "修改成功").sendToTarget();
				//保留id和type字段值
				if (staff != null) {
					info.setId(staff.getId());
					info.setType(staff.getType());
					db.update(info);
				}
				else {
					db.save(info);
				}
			}
			// Sent only after a successful result, once the local write has been made.
			handler.obtainMessage(2).sendToTarget();
		}
		else {
			if (addMode) handler.obtainMessage(1, "添加失败").sendToTarget();
			else handler.obtainMessage(1, "修改失败").sendToTarget();
		}
	}

	void unregister() {
		app.protocolBi.editStaffProtocol.listeners.remove(tag);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Defaults to add mode when the extra is missing.
		addMode = intent.getBooleanExtra("mode", true);
		setupView();
		setListeners();
		if (!addMode) {
			//修改模式
			phone = intent.getStringExtra("phone");
			if (StringUtils.isNotEmpty(phone)) {
				// 转义单引号，避免拼接查询条件出错
				List<StaffInfoBean> list = db.findAllByWhere(StaffInfoBean.class, "phone=='"+phone.replace("'", "''")+"' and enterpriseId=="+app.enterpriseInfo.getOrgId());
				// Only the first match is used. With none, staff stays null and the form stays
				// empty.
				if (list.size() > 0) {
					staff = list.get(0);
					Logger.info(staff == null? "null":"notNil");
					Logger.verbose(""+staff.toString());
					presenter.showStaff(staff);
				}
				else {
					UiUtils.showShortToast(context, "数据异常");
				}
			}
			else {
				UiUtils.showShortToast(context, "数据异常");
			}
		}
		else {
			// In add mode, an optional "gNo" extra preselects a group in the form.
			String gNo = intent.getStringExtra("gNo");
			if (StringUtils.isNotEmpty(gNo)) {
				presenter.selectGroupByNo(gNo);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		unregister();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		register();
	}

}
