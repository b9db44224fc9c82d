/*
 * Checking auto-login also checks the remember box; unchecking auto-login leaves the remember box
 * as it is.
 */
package cn.beldano.umlx.ui.login;

import android.widget.CompoundButton;

class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final LXActivityLogin login;
	
	RememberCheckListener(LXActivityLogin login){
		this.login = login;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// auto login implies remembering the credentials
		if(isChecked){
			login.loginView.rememberCheck.setChecked(true);
		}
	}

}
