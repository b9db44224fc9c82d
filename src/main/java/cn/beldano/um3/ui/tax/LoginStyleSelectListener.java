/*
 * Applies a choice from the login-type dialog: it shows the chosen name, stores the matching login
 * style on the activity and empties the form.
 */
package cn.beldano.um3.ui.tax;

import android.content.DialogInterface;

import cn.beldano.um3.toolKits.Logger;

	class LoginStyleSelectListener implements DialogInterface.OnClickListener {

		private final LoginStyleClickListener loginStyleClickListener;

		LoginStyleSelectListener(LoginStyleClickListener loginStyleClickListener) {
			this.loginStyleClickListener = loginStyleClickListener;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			Logger.printToStdout("which:" + which);
			this.loginStyleClickListener.loginActivity.loginStyleView.setText(
				this.loginStyleClickListener.loginActivity.loginStyleNames[which]);
			// The dialog index is zero-based, while loginStyle is one-based. Picking index 1 sets
			// style 2, so zero keeps meaning "nothing chosen", which attemptLogin rejects.
			this.loginStyleClickListener.loginActivity.loginStyle = which + 1;
			// The saved username and password belong to the previous style, so they are cleared
			// along with the remember box.
			this.loginStyleClickListener.loginActivity.clearInputs();
		}
	}
