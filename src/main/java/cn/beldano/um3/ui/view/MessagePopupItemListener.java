/*
 * On a row click, makes that row both the adapter's highlighted row and the popup's selectedIndex,
 * then closes the popup, which reports the index.
 */
package cn.beldano.um3.ui.view;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.toolKits.Logger;

class MessagePopupItemListener implements AdapterView.OnItemClickListener{
	final MessagePopup popup;
	MessagePopupItemListener(MessagePopup popup){
		this.popup = popup;
	}
	@Override
	public void onItemClick(AdapterView<?> container, View view, int pos, long id) {
		// This logs the index from before the click, because it is read before the update below.
		Logger.verbose("onItemClick:"+popup.selectedIndex);
		popup.adapter.selected = pos;
		popup.selectedIndex = pos;
		popup.dismissPopup();
	}
}
