/*
 * Clears the staff form's password field whenever it gains focus, so a new password is typed
 * rather than edited.
 */
package cn.beldano.um3.ui.enterprise;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {

	final StaffFormView owner;
	
	PasswordFocusListener(StaffFormView owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			owner.pwdInput.setText("");
		}
	}

}
