/*
 * Routes the PopupWindow's own dismiss events, such as an outside touch, through
 * HistoryListPopup.dismiss.
 */
package cn.beldano.umlx.ui.popup;

import android.widget.PopupWindow;

class HistoryDismissListener implements PopupWindow.OnDismissListener{

	final HistoryListPopup popup;
	
	HistoryDismissListener(HistoryListPopup popup){
		this.popup = popup;
	}
	
	@Override
	public void onDismiss() {
		popup.dismiss();
	}

}
