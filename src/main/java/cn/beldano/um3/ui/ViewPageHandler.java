/*
 * Finishes a load on the page when a result message arrives, and both handled arg1 values dismiss
 * the progress dialog. For arg1 1, an empty items list shows the no-data toast and sets
 * emptyToastShown. For arg1 2, items goes to the adapter only if that toast was not shown and
 * msg.obj is not null.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.beldano.um3.toolKits.StringUtils;

class ViewPageHandler extends Handler {
	final MoreAppActivity_ViewPage viewPage;

	ViewPageHandler(MoreAppActivity_ViewPage viewPage) {
		this.viewPage = viewPage;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.arg1) {
		case 1:
			viewPage.progressDialog.dismiss();
			if (viewPage.items.size() == 0) {
				Toast.makeText(viewPage.context, StringUtils.noDataMessage,
						Toast.LENGTH_LONG).show();
				viewPage.emptyToastShown = true;
			}

			System.out.println("msgArg1111111");

			break;
		case 2:
			viewPage.progressDialog.dismiss();
			// Once the empty toast has been shown, later arg1 2 messages leave the adapter's data
			// untouched.
			if (!viewPage.emptyToastShown && msg.obj != null) {
				viewPage.adapter.setData(viewPage.items);
			}
			System.out.println("msgArg122222");
			break;

		}
	}
}
