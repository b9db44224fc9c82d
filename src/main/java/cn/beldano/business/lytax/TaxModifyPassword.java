/*
 * Screen for entering a new tax password for the enterprise whose id arrives in the intent. The
 * old password field and its panel are hidden, and focus and the soft keyboard go to the new
 * password input. The title bar's confirm button is handled by TaxModifyPasswordClickListener.
 * From onResume until onDestroy, HTTP replies reach PasswordResponseListener, which reports
 * outcomes through TaxModifyPasswordHandler.
 */
package cn.beldano.business.lytax;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.beldano.http.HttpListener;
import cn.beldano.um3.R;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

import net.tsz.afinal.FinalDb;

public class TaxModifyPassword extends BaseActivity{
	public static int MODE_OLD_PASSWORD = 3;
	public static int MODE_NEW_PASSWORD = 4;
	TitleBar titleBar;
	EditText oldInput,newInput;
	RelativeLayout oldPanel;
	int mode;
	ProgressDialog progressDialog;
	String enterpriseId;
	FinalDb db;
	String tag = this.getClass().getSimpleName();
	HttpListener callback = new PasswordResponseListener(this);
	Handler handler = new TaxModifyPasswordHandler(this);
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = EnterpriseDB.getDB(context);
		// A missing mode extra yields -1, which shows an error toast and closes the screen; any
		// value of 0 or more builds the form.
		mode  = getIntent().getIntExtra("mode", -1);
		if(mode>-1){
			enterpriseId = getIntent().getStringExtra("id");
			this.setLayoutResource(R.layout.activity_modifypassword);
			oldInput = (EditText) this.findViewByResource(R.id.input_old);
			newInput = (EditText) this.findViewByResource(R.id.input_new);
			this.oldPanel = (RelativeLayout) this.findViewByResource(R.id.oldPanel);
			this.hide(oldInput);
			this.hide(oldPanel);
			this.setupTitleBar();
			this.newInput.requestFocus();
			this.setSoftInputVisible((View) newInput, true);
		}else{
			UiUtils.showShortToast(context, "数据异常！");
			this.finish();
		}
	}
	
	public void setupTitleBar(){
		this.titleBar = new TitleBar(this);
		this.titleBar.setTitle("修改税务密码");
		this.titleBar.setRightText("确定");
		this.titleBar.rightButton.setOnClickListener(new TaxModifyPasswordClickListener(this));
	}
	
	void registerCallback(){
		this.app.httpUtils.addListener(this.context, this.callback);
	}
	
	void unregisterCallback(){
		// Removal is keyed only by the context, the same one passed to addListener.
		this.app.httpUtils.removeListener(this.context);
	}
	
	
	@Override
	protected void onDestroy() {
		this.unregisterCallback();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		registerCallback();
	}
}
