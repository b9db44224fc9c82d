/*
 * Shows the result text posted with what 0 in an alert dialog with one OK button, which only
 * dismisses it. Other message codes are ignored.
 */
package cn.beldano.business.lytax.tpl;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class TaxTplUploadListHandler extends Handler {
	final TaxTplUploadListActivity activity;

	TaxTplUploadListHandler(TaxTplUploadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity.context);
			dialog.setMessage(msg.obj.toString());
			dialog.setNegativeButton("OK", null);
			dialog.show();
			break;
		}
	}
}
