/*
 * Binds the widgets of the enterprise create/edit form, looked up through
 * ConfigEnterpriseActivity1, and sets them up according to the activity's createMode. The
 * constructor calls findViews first, which fills each field and attaches the touch and text
 * listeners; only after that does it lock fields and adjust panels for the mode. Each listener
 * holds a reference back to this object and reaches the activity through its activity field to
 * toggle password visibility and the mask images.
 */
package cn.beldano.um3.ui.enterprise;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.beldano.um3.R;

public class EnterpriseFormViews {//表格view，用于包装创建，修改企业中用到的项目。

	final ConfigEnterpriseActivity1 activity;

	public RelativeLayout shortPanel, idPanel;
	public FrameLayout pwdPanel, repwdPanel;

	public EditText fullName, shortName, companyId, admin, phone, tel, adminPwd, commonPwd;

	public ImageView adminPwdMask, commonPwdMask;

	public EnterpriseFormViews(ConfigEnterpriseActivity1 activity) {
		this.activity = activity;
		findViews();
		// The common password box is never directly editable here, in either mode.
		commonPwd.setEnabled(false);
		commonPwd.setFocusable(false);
		// In create mode the company ID panel is hidden and the short-name panel takes the
		// bottom-row background drawable.
		if (activity.createMode) {
			activity.hide(idPanel);
			activity.setBackgroundResourceSafe(shortPanel, R.drawable.x_bg_bottom_others);
		} else {
			// In edit mode the admin password box is cleared and hidden, and the admin mask is
			// shown as an arrow in its place. Tapping the password panel opens the change-password
			// screen instead of editing inline.
			activity.show(adminPwdMask);
			activity.setBackgroundResourceSafe(adminPwdMask, R.drawable.addressbook_circle_arrow);
			activity.setPasswordVisible(commonPwd, true);
			activity.setTextOf(adminPwd, "");
			activity.hide(adminPwd);
			activity.hide(commonPwdMask);
			pwdPanel.setOnClickListener(new ModifyPasswordClickListener(this));//为密码设置监听--跳转至修改密码界面
		}
		// Company ID and phone stay read-only in both modes.
		companyId.setEnabled(false);
		companyId.setFocusable(false);
		phone.setEnabled(false);
		phone.setFocusable(false);
	}

	/**
	 * Must run before the constructor touches any field; each cast assumes the layout holds a view
	 * of exactly that type at the given id.
	 */
	public void findViews() {
		shortPanel = (RelativeLayout) activity.findViewByResource(R.id.short_panel);
		idPanel = (RelativeLayout) activity.findViewByResource(R.id.id_panel);
		pwdPanel = (FrameLayout) activity.findViewByResource(R.id.pwd_panel);
		repwdPanel = (FrameLayout) activity.findViewByResource(R.id.repwd_panel);
		fullName = (EditText) activity.findViewByResource(R.id.et_fullname);
		shortName = (EditText) activity.findViewByResource(R.id.et_shortname);
		companyId = (EditText) activity.findViewByResource(R.id.et_company_id);
		admin = (EditText) activity.findViewByResource(R.id.et_admin);
		phone = (EditText) activity.findViewByResource(R.id.et_phone);
		tel = (EditText) activity.findViewByResource(R.id.et_tel);
		adminPwd = (EditText) activity.findViewByResource(R.id.et_admin_pwd);
		commonPwd = (EditText) activity.findViewByResource(R.id.et_common_pwd);
		adminPwdMask = (ImageView) activity.findViewByResource(R.id.admin_pwd_mask);
		commonPwdMask = (ImageView) activity.findViewByResource(R.id.common_pwd_mask);

		adminPwdMask.setOnTouchListener(new AdminPwdMaskTouchListener2(this));//设置点击 “查看管理员密码”的触摸监听
		commonPwdMask.setOnTouchListener(new CommonPwdMaskTouchListener2(this));//设置点击"普通员工密码” 的触摸监听
		adminPwd.addTextChangedListener(new MaskVisibilityWatcher(this));//设置编辑改变监听
		commonPwd.addTextChangedListener(new CommonPwdWatcher(this));
	}
}
