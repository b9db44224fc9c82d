/*
 * Logs every response with its fields dumped. A non-null response then has its result posted to
 * the activity's handler with what 0, whatever the request ID, so the handler's only case shows
 * it.
 */
package cn.beldano.business.lytax.tpl;

import android.os.Message;

import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.http.HttpListener;
import cn.beldano.http.HttpResponse2;
import cn.beldano.um3.toolKits.Logger;

class TaxTplUploadListCallback implements HttpListener {
	final TaxTplUploadListActivity activity;

	TaxTplUploadListCallback(TaxTplUploadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int requestID, HttpResponse2 ret) {
		Logger.info(requestID + "--" + ReflectUtil.dumpFields(ret));
		if (ret != null) {
			Message what = this.activity.handler.obtainMessage(0, ret.getResult());
			what.sendToTarget();
		}
	}
}
