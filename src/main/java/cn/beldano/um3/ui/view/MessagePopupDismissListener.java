/*
 * Calls the popup's index listener with the stored selectedIndex whenever the popup window closes,
 * by any route. Without a listener it does nothing.
 */
package cn.beldano.um3.ui.view;

import android.widget.PopupWindow;

import cn.beldano.um3.toolKits.Logger;

class MessagePopupDismissListener implements PopupWindow.OnDismissListener{
	final MessagePopup popup;
	MessagePopupDismissListener(MessagePopup popup){
		this.popup = popup;
	}
	@Override
	public void onDismiss() {
		if(popup.listener!=null){
			Logger.verbose("onDismiss onIndexChange:"+popup.selectedIndex);
			popup.listener.onIndexChanged(popup.selectedIndex);
		}
	}
}
