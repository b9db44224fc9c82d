/*
 * Routes the popup window's own dismissal to AddressPopupMenu.dismiss so listeners and pending
 * messages are cleared.
 */
package cn.beldano.um3.ui.view;

import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener{
 
	final AddressPopupMenu menu;
	MenuDismissListener(final AddressPopupMenu menu){
		this.menu=menu;
	}
	
	@Override
	public void onDismiss() {
		menu.dismiss();
	}

}
