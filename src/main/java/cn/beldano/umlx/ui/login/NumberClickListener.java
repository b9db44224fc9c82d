/*
 * Handles taps on the number dropdown: each tap builds a fresh HistoryListPopup under panel2 with
 * fixed plain entries. NumberItemClickListener writes the chosen entry into value2.
 */
package cn.beldano.umlx.ui.login;

import android.view.View;

import cn.beldano.umlx.ui.popup.HistoryListPopup;

import java.util.ArrayList;
import java.util.List;

class NumberClickListener implements View.OnClickListener {

	final LXActivityLogin login;
	
	NumberClickListener(LXActivityLogin login){
		this.login = login;
	}
	
	@Override
	public void onClick(View v) {
		login.numberPopup = new HistoryListPopup(login.context,login.loginView.panel2);
		NumberItemClickListener listener = new NumberItemClickListener(this);
		List<String> list = new ArrayList<String>();
		// These entries have no comma, so each row shows only its key and an empty value column.
		list.add("1000000");
		list.add("1288829");
		login.numberPopup.setItemClickListener(listener);
		login.numberPopup.setItems(list);
		login.numberPopup.show(login.loginView.panel2);
	}

}
