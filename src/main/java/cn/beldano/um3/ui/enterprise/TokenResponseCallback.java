/*
 * Receives the token HTTP response for the version-4 login. It parses the body as JSON, stores the
 * token string on the app, cancels token timeout 6 and posts message 5 to finish the login.
 */
package cn.beldano.um3.ui.enterprise;

import org.json.JSONException;
import org.json.JSONObject;

import cn.beldano.http.HttpListener;
import cn.beldano.http.HttpResponse2;

import static cn.beldano.um3.toolKits.LogUtil.info;

class TokenResponseCallback implements HttpListener {
    final EnterpriseLogin_Ver4 owner;

    TokenResponseCallback(EnterpriseLogin_Ver4 owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int callback, HttpResponse2 resp) {
        if (resp != null && resp.getContent() != null) {
            String result = resp.getContent();
            info("tax", "滴滴 get token content received");
            try {
                JSONObject obj = new JSONObject(result);
                owner.app.httpToken = obj.getString("token");
                info("tax", "滴滴 get token received");
                owner.handler.removeMessages(6);
                owner.handler.sendEmptyMessage(5);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
