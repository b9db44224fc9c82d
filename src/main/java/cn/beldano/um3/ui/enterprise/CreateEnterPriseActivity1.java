/*
 * Screen titled for a password change. It looks up the current user's staff record in the current
 * organisation and shows company details through CompanyInfoPanel. The title bar's right button
 * triggers ModifyEnterpriseClickListener. The edit-staff protocol reports back through onResult
 * while this activity is registered between onResume and onDestroy.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import cn.beldano.um3.R;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.protocol.enterprise.EditStaffCallback;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class CreateEnterPriseActivity1 extends BaseActivity implements EditStaffCallback {
    TitleBar titleBar;
    Button confirmButton;
    FinalDb database = EnterpriseDB.getDB(context);

    CompanyInfoPanel adapter;
    // 数据
    StaffInfoBean staffInfo;

    ProgressDialog progressDialog;

    String phoneNumber = UMerCache.getInstance().getSelf().getPhone();
    
    /**
     * getClass().getSimpleName() yields the runtime class name, which is the key this activity
     * listens under.
     */
    String sessionKey = getClass().getSimpleName();
    
    
    /* 结果消息处理 */
    Handler handler = new EnterpriseResultHandler(this);

    void registerSession() {
        app.protocolBi.editStaffProtocol.listeners.put(sessionKey, this);
    }
    
    void unregisterSession() {
        app.protocolBi.editStaffProtocol.listeners.remove(sessionKey);
    }
    
    @Override
    public void onResult(int type, int result, int orgId, int version) {
        // Only result 0 does anything. Message 0 carries the success text and message 1 follows it
        // in queue order, both handled by EnterpriseResultHandler.
        if (result == 0) {
        	handler.obtainMessage(0,"修改成功").sendToTarget();
            handler.obtainMessage(1).sendToTarget();
        } 
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutResource(R.layout.activity_create_enterprise1);

        // 初始化界面
        titleBar = new TitleBar(this);
        adapter = new CompanyInfoPanel(this,this);
        confirmButton = (Button) findViewByResource(R.id.btn_create);

        titleBar.setTitle("修改密码");
        titleBar.leftButton.setOnClickListener(new CreateBackClickListener(this));

        // 转义单引号后拼入查询条件
        List<StaffInfoBean> list = database.findAllByWhere(StaffInfoBean.class, 
        		 "phone=='"+String.valueOf(this.phoneNumber).replace("'", "''")+"'"+" and enterpriseId==" +app.enterpriseInfo.getOrgId());
        	
        // The first matching staff record becomes staffInfo; with no match an error toast is shown
        // and finish is called.
        if (list.size() > 0) {
        	staffInfo = list.get(0);
            Logger.verbose(staffInfo.toString());
        }else{
        	UiUtils.showShortToast(context, "数据异常！"); 
        	finish();
        }
        
           // The confirm action lives on the title bar's right button, which is made visible,
           // labelled and bound here.
           titleBar.setRightVisible(true);
            titleBar.setRightText("确定");
            titleBar.rightButton.setOnClickListener(new ModifyEnterpriseClickListener(this));
           
        // Panel filling runs last, once the staff lookup and title bar setup are done.
        adapter.fillCompanyInfo();
    }
    @Override
	protected void onDestroy() {
		unregisterSession();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Registration here follows super.onResume, whereas the enterprise config activities
		// register before it; in every case removal happens only in onDestroy.
		super.onResume();
		registerSession();
	}
}
