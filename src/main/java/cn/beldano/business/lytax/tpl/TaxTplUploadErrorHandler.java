/*
 * Shows the text of a code-0 message in a plain alert dialog with an OK button on the activity's
 * context; messages with other codes are ignored.
 */
package cn.beldano.business.lytax.tpl;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class TaxTplUploadErrorHandler extends Handler {
	
	final TaxTplUploadActivity activity;

	TaxTplUploadErrorHandler(TaxTplUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			AlertDialog.Builder log_dlg = new AlertDialog.Builder(activity.context);
			// msg.obj must be non-null, since its toString becomes the dialog text.
			log_dlg.setMessage(msg.obj.toString());
			log_dlg.setNegativeButton("OK", null);
			log_dlg.show();
			break;
		default:
			break;

		}

	}
}
