/*
 * Popup-menu item handler that first dismisses the popup. Positions 0 to 2 run the activity's
 * first, second and third click listeners with the tapped view, and position 3 switches between
 * the enterprise and contacts views.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项单独点击
 * 
 */

class AddressBookItemClickListener implements AdapterView.OnItemClickListener {
	final AddressBookActivity activity;
	AddressBookItemClickListener(AddressBookActivity activity) {
		this.activity = activity;
	};
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.popupMenu.dismiss();
		switch (position) {
			case 0:
				activity.firstClickListener.onClick(view);
				break;

			case 1:
				activity.secondClickListener.onClick(view);
				break;

			case 2:
				activity.thirdClickListener.onClick(view);
				break;

			case 3:
				// Position 3 toggles: in enterprise mode it returns to contacts, otherwise it
				// enters enterprise.
				if (activity.enterpriseMode) {
					activity.switchToContacts();
				} else {
					activity.switchToEnterprise();
				}
				break;
		}


	}
}
