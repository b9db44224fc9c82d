/*
 * Forwards an HTTP response to the detail activity's handler as a message carrying the content,
 * keeping the what code so the handler can choose the case.
 */
package cn.beldano.business.lytax.tpl;

import cn.beldano.http.HttpListener;
import cn.beldano.http.HttpResponse2;

class TaxTplDetailCallback implements HttpListener{

	final TaxTplDetailActivity activity;
	
	
	TaxTplDetailCallback(TaxTplDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(int what, HttpResponse2 hp) {
		activity.handler.obtainMessage(what, hp.getContent()).sendToTarget();
	}

	
	
	
	
}
