/*
 * Logs each upload response and, when one arrived, posts its body to the activity's handler as
 * message code 0, whatever the request handle was.
 */
package cn.beldano.business.lytax.tpl;

import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.http.HttpListener;
import cn.beldano.http.HttpResponse2;
import cn.beldano.um3.toolKits.Logger;

class TaxTplUploadHttpListener implements HttpListener {

	final TaxTplUploadActivity activity;

	TaxTplUploadHttpListener(TaxTplUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int handle, HttpResponse2 response)
	{
		Logger.info(handle + "--" + ReflectUtil.dumpFields(response));
		// A null response is only logged; nothing reaches the handler.
		if (response != null) {
			activity.handler.obtainMessage(0, response.getBody()).sendToTarget();
		}
	}

}
