/*
 * Maps the body of the password change reply to a handler code for TaxModifyPassword: "true" gives
 * 1, "false" gives -1, and anything else, including a null body, gives 2.
 */
package cn.beldano.business.lytax;

import cn.beldano.http.HttpListener;
import cn.beldano.http.HttpResponse2;
import cn.beldano.um3.toolKits.Logger;

class PasswordResponseListener implements HttpListener {
	final TaxModifyPassword activity;
	PasswordResponseListener(TaxModifyPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, HttpResponse2 resp) {
		Logger.warn("HTTPListener get page:"+ReflectUtil.dumpFields(resp));
		//回复成功, 接收 body为 true/false
		if("true".equals(resp.getBody())){
			activity.handler.sendEmptyMessage(1);
		}else if("false".equals(resp.getBody())){
			activity.handler.sendEmptyMessage(-1);
		}else{
			activity.handler.sendEmptyMessage(2);
		}
	}
}
