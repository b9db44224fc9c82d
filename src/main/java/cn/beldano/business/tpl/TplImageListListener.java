/*
 * Bridges HTTP replies to the list screen: each reply's code and body become a message on the
 * activity's handler, so the handler does the parsing and view work on the main thread.
 */
package cn.beldano.business.tpl;

import android.os.Message;

import cn.beldano.http.HttpListener;
import cn.beldano.http.HttpResponse2;
import cn.beldano.um3.toolKits.Logger;

class TplImageListListener implements HttpListener {
	final TplImageListActivity activity;

	TplImageListListener(TplImageListActivity activity) {

		this.activity = activity;
	}

	public void onResponse(int i, HttpResponse2 httpResponse2) {
		Logger.info("HTTPListener get page");
		Message message = activity.handler.obtainMessage(i,
				httpResponse2.getBody());
		message.sendToTarget();
	}
}
