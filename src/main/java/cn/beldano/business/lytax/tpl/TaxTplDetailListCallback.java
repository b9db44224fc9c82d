/*
 * Forwards an HTTP response to the detail-list activity's handler as a message carrying the
 * content, keeping the what code for the handler's switch.
 */
package cn.beldano.business.lytax.tpl;

import cn.beldano.http.HttpListener;
import cn.beldano.http.HttpResponse2;

class TaxTplDetailListCallback implements HttpListener{

	final TaxTplDetailListActivity activity;
	
	
	TaxTplDetailListCallback(TaxTplDetailListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(int what, HttpResponse2 hp) {
		activity.handler.obtainMessage(what, hp.getContent()).sendToTarget();
	}

	
	
	
	
}
