package cn.beldano.um3.ui.enterprise;

import android.app.Activity;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

/**
 * Read-only company details plus a password row that opens a password screen.
 */
class CompanyInfoPanel extends ViewHelper{
	EditText nameInput; // 企业全称
	EditText shortNameInput; // 企业简称
	EditText companyIdInput; // 企业ID
	EditText telInput; // 电话
	EditText pwdInput;
	FrameLayout pwdPanel;
	final CreateEnterPriseActivity1 createActivity;

	public CompanyInfoPanel(CreateEnterPriseActivity1 createActivity, Activity context) {
		super(context);
		this.createActivity=createActivity;
		bindViews();
	}

	@SuppressWarnings("deprecation")
	public void bindViews() {
		this.nameInput=(EditText) findView(R.id.et_fullname);
		this.shortNameInput=(EditText) findView(R.id.et_shortname);
		this.companyIdInput=(EditText) findView(R.id.et_company_id);
		this.telInput=(EditText) findView(R.id.et_tel);
		this.pwdInput=(EditText) findView(R.id.et_pwd);
		this.pwdPanel=(FrameLayout)findView(R.id.pwd_panel);
		// The company fields are made both non-focusable and disabled, so they show values but
		// take no input. The tel stays editable: the confirm button saves it. pwdPanel opens the
		// password screen.
		nameInput.setFocusable(false);
		shortNameInput.setFocusable(false);
		companyIdInput.setFocusable(false);
		
		nameInput.setEnabled(false);//企业信息，不能编辑
		shortNameInput.setEnabled(false);
		companyIdInput.setEnabled(false);
		
		pwdPanel.setOnClickListener(new OpenPasswordListener(this));
		
	}

	/**
	 * Call only after app.enterpriseInfo and staffInfo are set. The orgId is appended to "" so it
	 * can be shown as text.
	 */
	public void fillCompanyInfo(){
		
		createActivity.setTextOf(nameInput, createActivity.app.enterpriseInfo.getName());
		createActivity.setTextOf(shortNameInput, createActivity.app.enterpriseInfo.getShortname());
		createActivity.setTextOf(companyIdInput, createActivity.app.enterpriseInfo.getOrgId()+"");
		createActivity.setTextOf(telInput, createActivity.staffInfo.getTel());
	}
	
}
