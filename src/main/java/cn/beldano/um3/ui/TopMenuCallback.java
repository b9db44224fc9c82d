/*
 * Passes top-menu tab changes to MessageActivity_Ver3's handler, and always posts what 2 so the
 * title is updated.
 */
package cn.beldano.um3.ui;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.view.OnIndexChangeListener;

class TopMenuCallback implements OnIndexChangeListener {
    final MessageActivity_Ver3 activity;

    TopMenuCallback(MessageActivity_Ver3 activity) {
        this.activity = activity;
    }

    public void onIndexChanged(int index) {
        if (index != -1) {
            Logger.verbose("MsgTopMenu callback index:" + index);
            // tabIndex is set before what 1 is posted, so handler case 1 finds the index equal to
            // tabIndex and does not post a reload (what 3).
            activity.tabIndex = index;
            activity.handler.obtainMessage(1, index).sendToTarget();
        }
        activity.handler.obtainMessage(2).sendToTarget();
    }
}
