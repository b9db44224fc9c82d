/*
 * Looks up the login screen's widgets by id once, in the constructor, and keeps them in
 * package-visible fields. The activity and its listeners read and write these fields directly: the
 * panels anchor the popups, and the value fields receive the picked entries.
 */
package cn.beldano.umlx.ui.login;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class LoginView extends ViewHelper {

	final LXActivityLogin login;
	
	/**
	 * panel1 and panel2 anchor the account and number popups; a popup's row height and width come
	 * from its panel's size.
	 */
	RelativeLayout panel1 ;
	RelativeLayout panel2;
	RelativeLayout panel3;
	
	TextView title1;
	TextView title2;
	TextView title3;
	
	/**
	 * value1 receives the account key and value2 the picked number.
	 */
	EditText value1;
	EditText value2;
	EditText value3;
	
	/**
	 * dropdown1 and dropdown2 open the popups when tapped.
	 */
	TextView dropdown1;
	TextView dropdown2;
	TextView dropdown3;
	
	CheckBox rememberCheck;
	CheckBox autoLoginCheck;
	Button loginButton;
	
	TextView forgetText;
	TextView createText;
	
	
	/**
	 * ac is handed to ViewHelper for the id lookups, so its layout must already be set when this
	 * runs.
	 */
	public LoginView(LXActivityLogin login,Activity ac) {
		super(ac);
		this.login = login;
		panel1 = this.findRelativeLayout(R.id.panel1);
		panel2 = this.findRelativeLayout(R.id.panel2);
		panel3 = this.findRelativeLayout(R.id.panel3);
		title1 = this.findTextView(R.id.title1);
		title2 = this.findTextView(R.id.title2);
		title3 = this.findTextView(R.id.title3);
		value1 = this.findEditText(R.id.value1);
		value2 = this.findEditText(R.id.value2);
		value3 = this.findEditText(R.id.value3);
		dropdown1 = this.findTextView(R.id.dropdown1);
		dropdown2 = this.findTextView(R.id.dropdown2);
		dropdown3 = this.findTextView(R.id.dropdown3);
		rememberCheck = this.findCheckBox(R.id.cb_remember);
		autoLoginCheck = this.findCheckBox(R.id.cb_autologin);
		loginButton = this.findButton(R.id.btn_login);
		forgetText = this.findTextView(R.id.tv_foget);
		createText = this.findTextView(R.id.tv_create);
	}

}
