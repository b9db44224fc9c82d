package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class EditContactNetworkClickListener implements View.OnClickListener {
	
	final EditInternetContact activity;
	
	EditContactNetworkClickListener(EditInternetContact editInternetContact) {
		this.activity = editInternetContact;
	}

	@Override
	public void onClick(View v) {
		// Needs loginState 2. A new contact submits with code 2, and an edit submits with code 0.
		if(activity.app.loginState != 2) {
			UiUtils.showShortToast(activity, activity.getString(R.string.no_net_contect));
		} else {
			if(activity.isEditing == false)
				activity.submit(2);
			else
				activity.submit(0);
		}
	}	
}
