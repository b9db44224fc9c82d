/*
 * Form screen for creating or maintaining an organisation, open only when the app is activated. In
 * create mode it starts from an empty bean with the user name as administrator. In maintenance
 * mode it edits the app-wide enterpriseInfo and fills the form from it, falling back to
 * colon-separated remark fields. saveFormToBean copies the form back into the bean. While
 * registered in the staff protocol's listener map, onRegisterResult writes successful results to
 * the FinalDb database and posts outcome codes to RegisterResultHandler.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.data.enterprise.EnterpriseInfoBean;
import cn.beldano.um3.protocol.enterprise.EnterpriseRegisterListener;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class ConfigEnterpriseActivity1 extends BaseActivity implements EnterpriseRegisterListener {

    TitleBar titleBar;
    ScrollView scrollView;
    LinearLayout mainLayout;

    // UI Views
    EnterpriseFormViews views;

    // 编辑模式 {新建,维护}
    boolean createMode = true;

    /**
     * Database handle obtained once per activity and used for every save, update and lookup in
     * onRegisterResult.
     */
    FinalDb database = EnterpriseDB.getDB(context);
    // 账号类型
    int accountType = UMerCache.getInstance().getSelf().getAccountType();
    /**
     * Read at construction and again in onCreate before initViews, so the value from onCreate is
     * the one the form shows.
     */
    String phoneNumber = UMerCache.getInstance().getSelf().getPhone();
    // 企业组织信息Bean
    EnterpriseInfoBean enterpriseInfo;

    ProgressDialog progressDialog;
    String sessionKey = getSimpleClassName();
    
    /* 结果消息处理 */
    Handler handler = new RegisterResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creating an organisation needs an activated account; otherwise a toast explains why and
        // finish is called.
        if(!app.isActivated){
        	UiUtils.showShortToast(context, "要创建组织请先验证手机号!");
        	finish();
        }
        // A missing extra defaults to create mode.
        createMode = getIntent().getBooleanExtra("type", true);
        
        phoneNumber = UMerCache.getInstance().getSelf().getPhone();

        // The layout must be in place before initViews and fillForm, which look up and fill its
        // views.
        setLayoutResource(R.layout.activity_config_enterprise1);

        // 初始化界面
        initViews();
        // 新建模式
        if (createMode) {
            // Create mode starts with an empty bean and pre-fills only the administrator field,
            // using the app's user name.
            enterpriseInfo = new EnterpriseInfoBean();
            String name = app.userName;

            setTextOf(views.admin, name);
        }
        else {
            // Maintenance edits the app-wide bean object itself, so anything saveFormToBean writes
            // is visible through MyApp.instance.enterpriseInfo straight away.
            enterpriseInfo = MyApp.instance.enterpriseInfo;
            fillForm();
        }
        // 绑定事件
        ActivityTouchListener touchListener = new ActivityTouchListener(this);
        // The same touch listener serves both the scroll view and its inner layout.
        scrollView.setOnTouchListener( touchListener);
        mainLayout.setOnTouchListener(touchListener);

        // 进入时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void fillForm() {
        // Without a bean the form stays as initViews left it, with only the phone filled.
        if (enterpriseInfo == null) {
            return;
        }

        String name = enterpriseInfo.getName();
        String shortName = enterpriseInfo.getShortname();
        String phoneNumber = this.phoneNumber;
        // Concatenating with an empty string turns the numeric org id into text; for example, 1024
        // becomes "1024".
        String companyId = enterpriseInfo.getOrgId() + "";
        String administrator = enterpriseInfo.getCreateName();
        String admTel = enterpriseInfo.getCreateTel();

        String remark = enterpriseInfo.getRemark();
        // 备注中以冒号分隔的字段，最多5项
        String[] staffInfo = new String[5];
        // A null remark gives no parts, so all five slots stay null. For example, remark "a:555:x"
        // fills slots 0 to 2 with a, 555 and x.
        String[] parts = remark == null ? new String[0] : remark.split(":");
        // The loop stops at the shorter of the two arrays: parts past the fifth are ignored, and
        // fewer parts leave the later slots null.
        for (int index = 0; index < parts.length && index < staffInfo.length; index++) {
            staffInfo[index] = parts[index];
        }

        // The stored creator tel and name win, and remark slots 1 and 0 are used only when those
        // are not accepted. For example, an empty creator tel with remark "a:555" gives 555.
        admTel = pickValue(admTel, staffInfo[1]);
        administrator = pickValue(administrator, staffInfo[0]);

        
        setTextOf(views.fullName, name);
        setTextOf(views.shortName, shortName);
        setTextOf(views.phone, phoneNumber);
        setTextOf(views.companyId, companyId);
        // The common password field always starts empty. saveFormToBean treats an empty value in
        // maintenance mode as "keep the stored password".
        setTextOf(views.commonPwd,"");
        setTextOf(views.admin, administrator);
        setTextOf(views.tel, admTel);
    }

    /**
     * 选取第一个非空的字符串
     */
    public String pickValue(String sa, String sb) {
        // The first argument wins whenever StringUtils.isNotEmpty accepts it. If neither argument
        // is accepted, the result is the empty string, never null.
        if (StringUtils.isNotEmpty(sa)) {
            return sa;
        }else if (StringUtils.isNotEmpty(sb)) {
            return sb;
        }
        return "";
    }

    /**
     * 初始化界面，绑定事件监听器
     */
    private void initViews() {
        scrollView = (ScrollView) findViewByResource(R.id.main);
        mainLayout = (LinearLayout) findViewByResource(R.id.layout_main);

        views = new EnterpriseFormViews(this);
        titleBar = new TitleBar(this);

        // 基于创建模式的设置
        if (createMode) {
            // Only the title differs between modes here; the mode-specific filling happens in
            // onCreate after this returns.
            titleBar.setTitle("创建组织");
        }
        // 基于维护方式的设置
        else {
            titleBar.setTitle("维护组织");
        }

        titleBar.setRightText("保存");
        // Save is bound before any mode-specific filling, so the listener exists in both modes.
        titleBar.rightButton.setOnClickListener(new SaveEnterpriseClickListener(this));
        Logger.verbose("phone=" + phoneNumber);
        // The phone field shows the cached self phone in both modes; fillForm writes the same
        // field value again in maintenance.
        setTextOf(views.phone, phoneNumber);
        progressDialog = new ProgressDialog(context);
    }

    /**
     * 将表单的数据保存到Bean
     */
    final void saveFormToBean() {

        // Without a bean the form is not copied anywhere.
        if (enterpriseInfo == null)
            return;


        String fullName = this.getTextOf(views.fullName);
        String shortName = this.getTextOf(views.shortName);
        String adminPwd = this.getTextOf(views.adminPwd);
        String commonPwd = this.getTextOf(views.commonPwd);
        String name = this.getTextOf(views.admin);
        String phone = this.getTextOf(views.phone);
        String tel = this.getTextOf(views.tel);

        // The fields overwrite the bean, empty strings included, except an empty common password
        // in maintenance mode, which keeps the stored one.
        enterpriseInfo.setName(fullName);
        enterpriseInfo.setShortname(shortName);
        enterpriseInfo.setControlPwd(adminPwd);
        if (createMode || StringUtils.isNotEmpty(commonPwd)) {
            enterpriseInfo.setUserPwd(commonPwd);
        }
        enterpriseInfo.setCreateName(name);
        // The phone field goes to the creator phone and tel to the creator tel, which is the field
        // fillForm reads back through getCreateTel.
        enterpriseInfo.setCreatePhone(phone);
        enterpriseInfo.setCreateTel(tel);

    }

	public void registerSession() {
		// The entry is keyed by the simple class name, so it shares a slot with any other instance
		// of this class.
		app.protocolBi.staffProtocol.registerListeners.put(sessionKey, this);
	}
	@Override
	public void onRegisterResult(int type, int result, int orgId, int version) {
	        Logger.verbose("onRegisterResponse");
	        Logger.info("data>>type:" + type+",result:"+result+",Orgid:"+orgId+",Version:"+version);
	        // Branches on createMode, not on type.
	        if (createMode) {
	            // Result 0 stores the server's id and version and then saves the bean. Result 2
	            // reports a duplicate organisation name, and any other result reports a generic
	            // create failure.
	            if (result == 0) {
	                enterpriseInfo.setOrgId(orgId);
	                enterpriseInfo.setVersion(version );
	                // 插入数据
	                try {
						// A save exception posts message 0 with the database-error text and
						// returns before success message 1.
						database.save(
								enterpriseInfo);
					} catch (Exception e) {
						handler.obtainMessage(0, "数据库异常！").sendToTarget();
						return;
					}
	                handler.obtainMessage(1).sendToTarget();
	            }else if(result==2){
	                handler.obtainMessage(0, "组织重名，请重试").sendToTarget();
	            }else{
	                handler.obtainMessage(0, "创建组织失败！").sendToTarget();
	            }
	        }
	        else  {
	            if(result==0){
	                enterpriseInfo.setOrgId(orgId);
	                enterpriseInfo.setVersion(version );
	                // 更新或插入数据
	                List<EnterpriseInfoBean> list = database.findAllByWhere(EnterpriseInfoBean.class,"orgId==" + enterpriseInfo.getOrgId()   );
	                if (list.size() > 0) {

		                try {
		                	  // Copying the stored row's primary id onto the bean makes update
		                	  // target that existing row.
		                	  enterpriseInfo.setId(list.get(0).getId());
							database.update(enterpriseInfo);
						} catch (Exception e) {
							handler.obtainMessage(0, "数据库异常！").sendToTarget();
							return;
						}
	                }
	                else {
	                	
	                	// With no local row for this org id yet, the bean is inserted instead.
	                	database.save(enterpriseInfo);
	                }
	                
	                // Message 2 signals a successful edit, kept separate from create's message 1.
	                handler.obtainMessage(2).sendToTarget();
	            }else if(result==2){
	                handler.obtainMessage(0, "组织重名，请重试").sendToTarget();
	            }else
	                handler.obtainMessage(0, "编辑组织失败！").sendToTarget();
	        }
	    }

	public void unregisterSession() {
		// Removes whichever instance last registered under this class name.
		app.protocolBi.staffProtocol.registerListeners.remove(sessionKey);
	}
	
	@Override
	protected void onDestroy() {
		// Unregister before super.onDestroy so the shared map stops referencing this activity.
		unregisterSession();
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		// Registered on each resume and removed only in onDestroy, so results still arrive while
		// the activity is paused.
		registerSession();
		super.onResume();
	}
}
