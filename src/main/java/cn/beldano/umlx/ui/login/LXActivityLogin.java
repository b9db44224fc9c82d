/*
 * Hosts the login screen. onCreate sets the layout, wraps its widgets in a LoginView, then
 * attaches the click and check listeners. Those listeners reach the views and the two popups
 * through this activity's package-visible fields.
 */
package cn.beldano.umlx.ui.login;

import android.os.Bundle;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.umlx.ui.popup.HistoryListPopup;

public class LXActivityLogin extends BaseActivity{
	
	LoginView loginView;
	
	/**
	 * Replaced by each dropdown tap and read back by the matching item listener; null until the
	 * first tap.
	 */
	HistoryListPopup historyPopup;
	HistoryListPopup numberPopup;
	
	private void createView(){
		loginView = new LoginView(this,this);
	}
	
	public void bindListeners(){
		String[] options = {"云记事本","日志"};
		loginView.loginButton.setOnClickListener(new ShowOptionsListener(this,options));
		loginView.autoLoginCheck.setOnCheckedChangeListener(new RememberCheckListener(this));
		loginView.dropdown1.setOnClickListener(new AccountClickListener(this));
		loginView.dropdown2.setOnClickListener(new NumberClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// LoginView looks its widgets up by id, so the layout must be set before createView runs.
		setLayoutResource(R.layout.lx_acitvity_login);
		this.createView();
		// bindListeners reads loginView's fields, so it must follow createView or it fails on null
		// fields.
		this.bindListeners();
	}
	
}
