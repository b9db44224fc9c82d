/*
 * Forwards an HTTP response to the activity's handler, to be handled on the handler's looper. The
 * request ID becomes the message's what and the response result its obj.
 */
package cn.beldano.business.lytax.tpl;

import android.os.Message;

import cn.beldano.http.HttpListener;
import cn.beldano.http.HttpResponse2;

class TaxTplAdminDetailCallback implements HttpListener {
	final TaxTplAdminDetailActivity activity;

	TaxTplAdminDetailCallback(TaxTplAdminDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int requestID, HttpResponse2 ret) {
		Message what = activity.handler.obtainMessage(requestID, ret.getResult());
		what.sendToTarget();
	}
}
