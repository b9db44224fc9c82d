/*
 * Turns a tap on the login button into a titled list dialog of the given options.
 * OptionDialogListener then acts on the picked index.
 */
package cn.beldano.umlx.ui.login;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.R;

class ShowOptionsListener implements View.OnClickListener{

	final LXActivityLogin login;
	private final String[] options;
	
	ShowOptionsListener(LXActivityLogin login,String[] options){
		this.login = login;
		this.options = options;
	}
	
	@Override
	public void onClick(View v) {
		// A new dialog is built on every tap, and its rows follow the order of options.
		AlertDialog dialog = new AlertDialog.Builder(login.context)
		.setTitle(R.string.prompt)
		.setItems(options, new OptionDialogListener(this)).show();
	}

}
