/*
 * Handles taps on the account dropdown: each tap builds a fresh HistoryListPopup under panel1,
 * fills it with fixed "key,value" entries and wires AccountItemClickListener to copy the chosen
 * key into value1.
 */
package cn.beldano.umlx.ui.login;

import android.view.View;

import cn.beldano.umlx.ui.popup.HistoryListPopup;

import java.util.ArrayList;
import java.util.List;

class AccountClickListener implements View.OnClickListener {

	final LXActivityLogin login;
	
	AccountClickListener(LXActivityLogin login){
		this.login = login;
	}
	
	@Override
	public void onClick(View v) {
		// The previous popup is replaced on every tap, so AccountItemClickListener always reaches
		// the one currently shown through login.historyPopup.
		login.historyPopup = new HistoryListPopup(login.context,login.loginView.panel1);
		List<String> list = new ArrayList<String>();
		list.add("800011,北京网络公司");
		list.add("800012,北京网络公司1");
		list.add("800013,北京网络公司2");
		// The listener is attached before setItems and show, so the list is clickable from its
		// first display.
		AccountItemClickListener listener = new AccountItemClickListener(this);
		login.historyPopup.setItemClickListener(listener);
		login.historyPopup.setItems(list);
		login.historyPopup.show(login.loginView.panel1);
	}

}
