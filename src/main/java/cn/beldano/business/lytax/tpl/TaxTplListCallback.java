/*
 * Logs receipt, then forwards the response content to the template list activity's handler under
 * the same what code, so parsing and list updates run on the handler's thread.
 */
package cn.beldano.business.lytax.tpl;

import cn.beldano.http.HttpListener;
import cn.beldano.http.HttpResponse2;
import cn.beldano.um3.toolKits.Logger;

class TaxTplListCallback implements HttpListener{

	final TaxTplListActivity activity;
	
	
	TaxTplListCallback(TaxTplListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(int what, HttpResponse2 hp) {
		Logger.info("HTTPListener get page");
		activity.handler.obtainMessage(what, hp.getContent()).sendToTarget();
	}

	
	
	
	
}
