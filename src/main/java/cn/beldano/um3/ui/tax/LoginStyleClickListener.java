/*
 * Opens a list dialog of the activity's login style names when the style field is tapped. The
 * chosen item is handled by LoginStyleSelectListener, which reaches the activity through this
 * listener.
 */
package cn.beldano.um3.ui.tax;

import android.app.AlertDialog;
import android.view.View;

class LoginStyleClickListener implements View.OnClickListener {

	/**
	 * Package-visible so LoginStyleSelectListener can read the activity through this listener.
	 */
	final Tax_Login loginActivity;
	
	LoginStyleClickListener(Tax_Login loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity.context)
			.setTitle("登录类型")
			.setItems(loginActivity.loginStyleNames, 
				new LoginStyleSelectListener(this));
		builder.show();
	}
}
