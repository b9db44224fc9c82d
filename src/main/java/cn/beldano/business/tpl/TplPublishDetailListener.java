/*
 * Sorts code-0 replies before they reach the handler: a body of exactly "0" becomes message -1,
 * and any other body is posted as message 0 carrying the body. Null responses and other codes are
 * dropped.
 */
package cn.beldano.business.tpl;

import cn.beldano.http.HttpListener;
import cn.beldano.http.HttpResponse2;
import cn.beldano.um3.toolKits.Logger;

class TplPublishDetailListener implements HttpListener {
	final TplPublishDetailActivity activity;

	TplPublishDetailListener(TplPublishDetailActivity activity) {
		this.activity = activity;
	}

	public void onResponse(int i, HttpResponse2 httpResponse2) {
		switch (i) {
		case 0:
			if (httpResponse2 != null) {
				String body = httpResponse2.getBody();
				Logger.debug("html:" + body);

				// "0" means the server has no such record
				if ("0".equals(body)) {
					this.activity.handler.sendEmptyMessage(-1);
				} else {
					this.activity.handler.obtainMessage(0, body).sendToTarget();
				}

			}
			break;
		}
	}
}
