/*
 * Forwards code-0 upload replies to the activity's handler as message 0 carrying the body, so the
 * result is handled on the main thread; other codes are dropped.
 */
package cn.beldano.business.tpl;

import cn.beldano.http.HttpListener;
import cn.beldano.http.HttpResponse2;
import cn.beldano.um3.toolKits.Logger;

class TplUploadListener implements HttpListener {
	final TplUploadPublishActivity activity;

	TplUploadListener(TplUploadPublishActivity par) {
		super();
		this.activity = par;
	}

	@Override
	public void onResponse(int i, HttpResponse2 httpResponse2) {
		switch(i){
		case 0:
			Logger.info("http:"+httpResponse2.getBody());
			this.activity.handler.obtainMessage(0,httpResponse2.getBody()).sendToTarget();
			break;
		}		
	}
}
