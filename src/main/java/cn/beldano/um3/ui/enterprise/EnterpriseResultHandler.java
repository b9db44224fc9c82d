package cn.beldano.um3.ui.enterprise;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.UiUtils;

/**
 * Handles results posted back to CreateEnterPriseActivity1. Code 0 toasts the text of msg.obj, and
 * code 1 dismisses the progress dialog if one exists, then saves staffInfo to the local database;
 * other codes are ignored.
 */
class EnterpriseResultHandler extends Handler{
	final CreateEnterPriseActivity1 owner;

	EnterpriseResultHandler(CreateEnterPriseActivity1 owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			UiUtils.showShortToast(owner.context, msg.obj.toString());
			break;
		case 1:
			if (owner.progressDialog != null) {
				owner.progressDialog.dismiss();
			}
			owner.database.update(owner.staffInfo);
			break;
		}
	}
	
}
