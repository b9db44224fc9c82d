/*
 * Handles a row pick in the number popup: closes login.numberPopup and copies the row's text into
 * value2.
 */
package cn.beldano.umlx.ui.login;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.toolKits.Logger;

class NumberItemClickListener implements AdapterView.OnItemClickListener {

	
	final NumberClickListener numberClick;
	
	NumberItemClickListener(NumberClickListener listener){
		this.numberClick = listener;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.debug("setOnClickListener um");
		numberClick.login.numberPopup.dismiss();
		// The full entry is used unsplit, unlike the account picker, because number entries hold
		// no comma.
		numberClick.login.loginView.value2.setText(String.valueOf(parent.getItemAtPosition(position)));
	}

	
}
