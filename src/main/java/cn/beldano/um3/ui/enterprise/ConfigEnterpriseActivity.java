/*
 * Screen that creates or maintains an organisation directory entry, chosen by the boolean extra
 * type, which defaults to create. onCreate prepares the bean and layout, and initViews adapts
 * panels and title to the mode and wires the save button and custom-server checkbox.
 * saveFormToBean copies the form into the bean. While the activity is alive it sits in the staff
 * protocol's listener map under its class name, and onRegisterResult stores a successful add in
 * the enterprise database and posts outcome messages to ConfigEnterpriseHandler.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.data.enterprise.EnterpriseInfoBean;
import cn.beldano.um3.protocol.enterprise.EnterpriseRegisterListener;
import cn.beldano.um3.protocol.enterprise.EnterpriseRegisterProtocol;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

public class ConfigEnterpriseActivity extends BaseActivity implements EnterpriseRegisterListener{

    TitleBar titleBar;
    ScrollView scrollView;
    LinearLayout mainLayout;
    // UI Views
    ConfigEnterpriseViews views;

    // 编辑模式 {新建,维护}
    boolean createMode = true;
    /**
     * Field initialisers run when the activity object is constructed, before onCreate, so this
     * reads the cached self account at that moment.
     */
    int accountType = UMerCache.getInstance().getSelf().getAccountType();// 账号类型

    // 企业组织信息Bean
    EnterpriseInfoBean enterpriseInfo;

    ProgressDialog progressDialog;
    
    /**
     * Key used in the shared listener map. Because it is the simple class name, two live instances
     * share one slot and the later registration replaces the earlier.
     */
    String sessionKey = getSimpleClassName();
    
    /* 结果消息处理 */
    Handler handler = new ConfigEnterpriseHandler(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // A missing extra defaults to create mode, so an activity opened without extras starts
        // with an empty bean.
        createMode = getIntent().getBooleanExtra("type", true);
        // 新建模式
        if (createMode) {
            enterpriseInfo = new EnterpriseInfoBean();
        }
        else {
            loadBean();
        }

        // The layout must be set before initViews, which looks up its views by resource id.
        setLayoutResource(R.layout.activity_config_enterprise);

        // 初始化界面
        initViews();

        // 绑定事件
        ConfigTouchListener touchListener = new ConfigTouchListener(this);
        // One listener instance serves both the scroll view and its inner layout, so touches on
        // either are handled alike.
        scrollView.setOnTouchListener( touchListener);
        mainLayout.setOnTouchListener(touchListener);

        // 进入时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
    private void loadBean() {
	}

	/**
     * 初始化界面，绑定事件监听器
     */
    private void initViews() {
        // The casts assume R.id.main is a ScrollView and R.id.layout_main a LinearLayout; any
        // other type makes onCreate fail with a ClassCastException.
        scrollView = (ScrollView) findViewByResource(R.id.main);
        mainLayout = (LinearLayout) findViewByResource(R.id.layout_main);

        views = new ConfigEnterpriseViews(this);
        titleBar = new TitleBar(this);

        // 基于创建模式的设置
        if (createMode) {
            // Create mode hides the id and repeat-password panels and switches the short-name and
            // password panels to other backgrounds.
            titleBar.setTitle("创建组织通讯录");
            setBackgroundResourceSafe(views.shortPanel,R.drawable.x_bg_bottom_others);
            hide(views.idPanel);
            setBackgroundResourceSafe(views.pwdPanel,R.drawable.goble_list_bg);
            hide(views.repwdPanel);
        }
        // 基于维护方式的设置
        else {
            // Maintenance mode shows those two panels again with middle and top backgrounds, then
            // pre-fills every form field with fixed values.
            setBackgroundResourceSafe(views.shortPanel,R.drawable.x_bg_middle_others);
            show(views.idPanel);
            setBackgroundResourceSafe(views.pwdPanel,R.drawable.x_bg_top_others);
            show(views.repwdPanel);
            titleBar.setTitle("维护组织通讯录");
            views.fullNameEdit.setText("示例组织");
            views.shortNameEdit.setText("示例");
            views.hostIpEdit.setText("server.example");
            views.hostPortEdit.setText("8080");
            views.adminPwdEdit.setText("<admin-password>");
            views.commonPwdEdit.setText("<user-password>");
        }

        // The save button and checkbox listeners are bound the same way in both modes.
        titleBar.setRightText("保存");
        titleBar.rightButton.setOnClickListener(new RegisterEnterpriseClickListener(this));

        // 绑定复选框事件
        views.diyHostCheck.setOnCheckedChangeListener(new CustomServerCheckListener(this));
        // Created once here, so later shows and dismisses reuse the same dialog object.
        progressDialog = new ProgressDialog(context);
    }

    /**
     * 将表单的数据保存到Bean
     */
    final void saveFormToBean() {
        // Without a bean there is nowhere to copy the form to, so the call does nothing.
        if (enterpriseInfo == null)
            return;

        String fullName = this.getTextOf(views.fullNameEdit);
        String shortName = this.getTextOf(views.shortNameEdit);
        String adminPwd = this.getTextOf(views.adminPwdEdit);
        String commonPwd = this.getTextOf(views.commonPwdEdit);
        // The server address fields are copied whether or not the custom-server box is checked;
        // the copied flag records which setting applies.
        boolean useCustomServer = views.diyHostCheck.isChecked();
        String serverIp = this.getTextOf(views.hostIpEdit);
        String serverPort = this.getTextOf(views.hostPortEdit);

        enterpriseInfo.setName(fullName);
        enterpriseInfo.setShortname(shortName);
        enterpriseInfo.setControlPwd(adminPwd);
        enterpriseInfo.setUserPwd(commonPwd);
        enterpriseInfo.setDiyServer(useCustomServer);
        enterpriseInfo.setServerIp(serverIp);
        enterpriseInfo.setServerPort(serverPort);
    }

	public void registerSession() {
		// Puts this activity in the shared registration listener map so register responses reach
		// onRegisterResult. A second put with the same key replaces the previous entry.
		app.protocolBi.staffProtocol.registerListeners.put(sessionKey, this);
	}
	
	@Override
	public void onRegisterResult(int type, int result, int orgId, int version) {
	        // Every response is logged; only a MODE_ADD response leads to messages for the
	        // handler.
	        Logger.verbose("onRegisterResponse");
	        Logger.info("data:" + type+","+result+","+orgId+","+version);
	        if (type == EnterpriseRegisterProtocol.MODE_ADD) {
	            // Result 0 is success. The returned id becomes the org id and the version is kept
	            // before the bean is saved locally.
	            if (result == 0) {
	                enterpriseInfo.setOrgId(orgId);
	                enterpriseInfo.setVersion(version );
	                // 插入数据
	                try {
						// A failed save posts message 0 with the database-error text and returns,
						// so success message 1 is never sent for that response.
						EnterpriseDB.getDB(
								context).save(
								enterpriseInfo);
					} catch (Exception e) {
						handler.obtainMessage(0, "数据库异常！").sendToTarget();
						return;
					}
	                // Message 1 tells ConfigEnterpriseHandler that the create completed and was
	                // stored.
	                handler.obtainMessage(1).sendToTarget();
	            }else{
	                // Any non-zero result, for example 2, posts message 0 with the create-failed
	                // text.
	                handler.obtainMessage(0, "创建企业失败！").sendToTarget();
	            }
	        }
	        else if (type == EnterpriseRegisterProtocol.MODE_EDIT) {
	            
	        }
	}

	public void unregisterSession() {
		// Removal by key drops whichever instance last registered under this class name.
		app.protocolBi.staffProtocol.registerListeners.remove(sessionKey);
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops the shared map from holding the destroyed
		// activity.
		unregisterSession();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Registration runs on every resume but removal only in onDestroy, so the activity keeps
		// receiving results while paused or stopped.
		registerSession();
		super.onResume();
	}

}
