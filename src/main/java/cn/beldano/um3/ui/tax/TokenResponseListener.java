/*
 * Receives the token HTTP response, reads its "token" field into the app and signals
 * TaxLoginHandler to finish the login. A null body returns early, and malformed JSON is caught, so
 * neither posts anything; the 15 s token timeout then ends the flow.
 */
package cn.beldano.um3.ui.tax;

import cn.beldano.http.HttpListener;
import cn.beldano.http.HttpResponse2;
import cn.beldano.um3.toolKits.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class TokenResponseListener implements HttpListener {

	
	private final Tax_Login loginActivity;
	
	TokenResponseListener(Tax_Login loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onResponse(int taskId, HttpResponse2 contentData) {
		if(contentData != null) {
			String result = contentData.getContent();
			Logger.info("tax", "滴滴 get token content length:" + (result == null ? 0 : result.length()));
			if (result == null) {
				return;
			}
			try {
				JSONObject j = new JSONObject(result);
				// getString throws JSONException if the field is missing. The catch below then
				// skips both handler calls, so the timeout stays queued.
				loginActivity.app.httpToken  = j.getString("token");
				Logger.info("tax", "滴滴 get token:" + (loginActivity.app.httpToken.length() > 0));
				// The timeout is removed before the token-task message is sent, so no timeout
				// toast follows a received token.
				loginActivity.messageHandler.removeMessages(Tax_Login.messageCodeTokenTokenTimeout);
				loginActivity.messageHandler.sendEmptyMessage(Tax_Login.messageCodeTokenTask);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
