/*
 * Forwards an HTTP response to the admin-detail list activity's handler as a message carrying the
 * content under the same what code, so parsing runs on the handler's thread.
 */
package cn.beldano.business.lytax.tpl;

import cn.beldano.http.HttpListener;
import cn.beldano.http.HttpResponse2;

class TaxTplAdminDetailListCallback implements HttpListener{

	final TaxTplAdminDetailListActivity activity;
	
	
	TaxTplAdminDetailListCallback(TaxTplAdminDetailListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(int what, HttpResponse2 hp) {
		activity.handler.obtainMessage(what, hp.getContent()).sendToTarget();
	}

	
	
	
	
}
