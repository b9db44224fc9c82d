/*
 * Receives the HTTP reply to the token request, reads the token field from its JSON body into the
 * app, cancels the token timeout and posts message 6 to finish the login.
 */
package cn.beldano.um3.ui.enterprise;

import org.json.JSONException;
import org.json.JSONObject;

import cn.beldano.http.HttpListener;
import cn.beldano.http.HttpResponse2;
import cn.beldano.um3.toolKits.Logger;

class TokenResponseListener implements HttpListener {
    final EnterpriseLoginDialog owner;

    TokenResponseListener(EnterpriseLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int requestCode, HttpResponse2 response) {
        // A null response or a null body is ignored, and the timeout stays pending.
        if (response != null && response.getContent() != null) {
            String content = response.getContent();
            Logger.info("tax", "滴滴 get token content received");

            JSONObject object;
            try {
                object = new JSONObject(content);
                owner.app.httpToken = object.getString("token");
                Logger.info("tax", "滴滴 get token");
                owner.handler.removeMessages(7);
                owner.handler.sendEmptyMessage(6);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
