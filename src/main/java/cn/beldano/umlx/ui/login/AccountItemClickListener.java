/*
 * Handles a row pick in the account popup: closes login.historyPopup and puts the account key into
 * value1.
 */
package cn.beldano.umlx.ui.login;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.toolKits.Logger;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
	
	final AccountClickListener accountClick;
	
	AccountItemClickListener(AccountClickListener accountClick){
		this.accountClick = accountClick;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.debug("setOnClickListener org");
		accountClick.login.historyPopup.dismiss();
		// Only the text before the first comma is kept, so the row "800011,X" writes "800011". A
		// row without a comma is written whole.
		accountClick.login.loginView.value1.setText(String.valueOf(parent.getItemAtPosition(position)).split(",")[0]);
	}

}
