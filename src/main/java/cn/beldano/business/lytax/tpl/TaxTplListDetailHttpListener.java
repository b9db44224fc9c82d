/*
 * Forwards each HTTP response body to the activity's handler. It keeps the request handle as the
 * message code, so TaxTplListDetailHandler can decide how to parse it.
 */
package cn.beldano.business.lytax.tpl;

import cn.beldano.http.HttpListener;
import cn.beldano.http.HttpResponse2;
import cn.beldano.um3.toolKits.Logger;

class TaxTplListDetailHttpListener implements HttpListener
{
	final TaxTplListDetailActivity activity;

	TaxTplListDetailHttpListener(TaxTplListDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(int handle, HttpResponse2 response){
		Logger.info("HTTPListener get page");
		activity.handler.obtainMessage(handle, response.getBody()).sendToTarget();
	}
}
