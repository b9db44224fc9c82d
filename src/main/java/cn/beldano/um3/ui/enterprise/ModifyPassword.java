/*
 * Activity for changing or resetting a password. onCreate reads the mode and id extras and builds
 * the form, and the title bar's confirm button goes to ChangePasswordClickListener. The activity
 * puts itself into departmentProtocol.listeners under tag on each resume and removes itself in
 * onDestroy. onPasswordModified turns each server reply into a message for PasswordChangeHandler:
 * what 1 for success and what -1 for failure.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.beldano.um3.R;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.protocol.enterprise.PasswordListener;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

import net.tsz.afinal.FinalDb;

public class ModifyPassword extends BaseActivity implements PasswordListener {
	/**
	 * Values for the "mode" extra. Only MODE_RESET changes the layout here, hiding the
	 * old-password input and its panel.
	 */
	static public int MODE_VIEW=0,MODE_CREATE=1,MODE_MODIFY=2,MODE_RESET=3;
	TitleBar titleBar;
	EditText oldPasswordInput, newPasswordInput;
	RelativeLayout oldPanel;
	FinalDb db;
	int mode;
	ProgressDialog progressDialog;
	String userId;
	/**
	 * Key used by both register and unregister, so removal finds the same entry.
	 */
	String tag=getClass().getSimpleName();
	Handler handler=new PasswordChangeHandler(this);
	
	public void initTitleBar(){
		titleBar=new TitleBar(this);
		titleBar.setTitle("修改密码");
		titleBar.setRightText("确定");
		
		titleBar.rightButton.setOnClickListener(new ChangePasswordClickListener(this));
		
	}

	@Override
	public void onPasswordModified(int editType,int result,String userId) {
		Logger.info("onModifyPwdResponse: type=" + editType + ",result=" + result+",userId="+userId);
		
		// An editType of -1 is reported as failure whatever result holds.
		if(editType==-1){
			handler.obtainMessage(-1).sendToTarget();
			return;
		}
		
		// Only result 0 counts as success (what 1); any other result is failure (what -1).
		if(result==0){
			handler.obtainMessage(1).sendToTarget();
		}else{
			handler.obtainMessage(-1).sendToTarget();
		}

	}
	
	/**
	 * Runs on every resume but is undone only in onDestroy, so replies still arrive while the
	 * activity is paused.
	 */
	void register(){
		app.protocolBi.departmentProtocol.listeners.put(tag, this);
	}
	
	void unregister(){
		app.protocolBi.departmentProtocol.listeners.remove(tag);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db=EnterpriseDB.getDB(context);
		mode=getIntent().getIntExtra("mode", -1);
		// getIntExtra yields -1 when no mode was passed. That case shows an error toast and
		// finishes without building the form.
		if(mode>-1){
			userId=getIntent().getStringExtra("id");
			setLayoutResource(R.layout.activity_modifypassword);
			oldPasswordInput=(EditText) findViewByResource(R.id.input_old);
			newPasswordInput=(EditText) findViewByResource(R.id.input_new);
			oldPanel=(RelativeLayout) findViewByResource(R.id.oldPanel);
			if(mode==MODE_RESET){
				hide(oldPasswordInput);
				hide(oldPanel);
			}
			initTitleBar();
			oldPasswordInput.requestFocus();
			setSoftInputVisible(oldPasswordInput,true);
		}else{
			UiUtils.showShortToast(context, "数据异常！");
			finish();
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
