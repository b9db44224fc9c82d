/*
 * Unpacks an enterprise update delivered by the data bus and forwards its type, result and bean to
 * the dialog's onEnterpriseUpdate.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.Intent;

import cn.beldano.um3.data.enterprise.EnterpriseSimpleBean;
import cn.beldano.umlx.data.backstage.IntentCallback;

class EnterpriseResultListener implements IntentCallback {
    final EnterpriseLoginDialog owner;

    EnterpriseResultListener(EnterpriseLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDataReceived(Intent intent) {
        // Missing extras default to -1, so a missing result never equals 0 and the update is
        // ignored.
        int result = intent.getIntExtra("result", -1);
        int type = intent.getIntExtra("type", -1);
        EnterpriseSimpleBean esb = (EnterpriseSimpleBean) intent.getSerializableExtra("data");
        owner.onEnterpriseUpdate(type, result, esb);
    }
}
