/*
 * Looks up and holds the enterprise configuration form's widgets, then sets their starting state
 * and wires their listeners. Construction runs initViews at once, so the activity's layout must
 * already contain every id used here. Listeners created here get this object and reach the
 * activity and the password fields through it. The custom-host option always starts unchecked,
 * with the host panel hidden.
 */
package cn.beldano.um3.ui.enterprise;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.beldano.um3.R;

public class ConfigEnterpriseViews {
	
	/**
	 * Owner activity; it is used for view lookup and helper calls here and read back by the
	 * listeners this class installs.
	 */
	final ConfigEnterpriseActivity activity;
	public RelativeLayout shortPanel; // 组织短名称所在的RelativeLayout
	public RelativeLayout idPanel; // 组织号码所在的RelativeLayout
	public FrameLayout pwdPanel;
	public FrameLayout repwdPanel;
	public EditText fullNameEdit; // 编辑组织全称的输入框
	public EditText shortNameEdit; // 编辑组织短名称的输入框
	public EditText hostIpEdit;
	public EditText hostPortEdit;
	public EditText adminPwdEdit; // 编辑管理密码的输入框
	public EditText commonPwdEdit; // 编辑职员密码的输入框
    public ImageView adminPwdMask;
    public ImageView commonPwdMask;
    public CheckBox diyHostCheck;
    public RelativeLayout diyHostPanel;
    public LinearLayout hostPanel;

	public ConfigEnterpriseViews(ConfigEnterpriseActivity activity) {
		super();
		this.activity = activity;
		initViews();
	}

	/**
	 * Each field is cast straight to its widget type, so an id that points at a view of another
	 * type fails with a ClassCastException. The setup calls below also assume every lookup found
	 * its view.
	 */
	public void initViews() {
		shortPanel = (RelativeLayout) activity
				.findViewByResource(R.id.short_panel);
		idPanel = (RelativeLayout) activity
				.findViewByResource(R.id.id_panel);
		pwdPanel = (FrameLayout) activity
				.findViewByResource(R.id.pwd_panel);
		repwdPanel = (FrameLayout) activity
				.findViewByResource(R.id.repwd_panel);
		fullNameEdit = (EditText) activity
				.findViewByResource(R.id.et_fullname);
		shortNameEdit = (EditText) activity
				.findViewByResource(R.id.et_shortname);
		hostIpEdit = (EditText) activity
				.findViewByResource(R.id.et_host_ip);
		hostPortEdit = (EditText) activity
				.findViewByResource(R.id.et_host_port);
		adminPwdEdit = (EditText) activity
				.findViewByResource(R.id.et_admin_pwd);
		commonPwdEdit = (EditText) activity
				.findViewByResource(R.id.et_common_pwd);
        adminPwdMask = (ImageView) activity
                .findViewByResource(R.id.admin_pwd_mask);
        commonPwdMask = (ImageView) activity
                .findViewByResource(R.id.common_pwd_mask);
        diyHostCheck = (CheckBox) activity
                .findViewByResource(R.id.diy_host);
        diyHostPanel = (RelativeLayout) activity
                .findViewByResource(R.id.diy_host_panel);
        hostPanel = (LinearLayout) activity
                .findViewByResource(R.id.host_panel);
        // Unchecking here and hiding hostPanel give the form its default state, where no custom
        // server fields are visible.
        diyHostCheck.setChecked(false);
        activity.hide(hostPanel);
        activity.setBackgroundResourceSafe(diyHostPanel, R.drawable.goble_list_bg);

        // The mask listeners and text watchers all receive this object, so these fields must be
        // assigned before the lines that register them.
        adminPwdMask.setOnTouchListener(new AdminPwdMaskTouchListener(this));
        commonPwdMask.setOnTouchListener(new CommonPwdMaskTouchListener(this));
        adminPwdEdit.addTextChangedListener(new AdminPwdTextWatcher(this));
        commonPwdEdit.addTextChangedListener(new CommonPwdTextWatcher(this));
	}
}
