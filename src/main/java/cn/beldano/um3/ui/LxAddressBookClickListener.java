/*
 * On click, calls confirmQuitEnterprise on the static AddressBookActivity_Ver3.instance, which has
 * to be set before any click arrives.
 */
package cn.beldano.um3.ui;

import android.view.View;

class LxAddressBookClickListener implements View.OnClickListener {
	final MoreAppActivity_ViewPage_LX lxPage;

	LxAddressBookClickListener(MoreAppActivity_ViewPage_LX lxPage) {
		this.lxPage = lxPage;
	}

	@Override
	public void onClick(View v) {
		AddressBookActivity_Ver3.instance.confirmQuitEnterprise();
	}
}
