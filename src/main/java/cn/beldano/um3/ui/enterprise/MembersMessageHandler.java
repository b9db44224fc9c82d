/*
 * Dispatches messages for the members activity. Code 1 reloads the staff list through loadStaff,
 * code 0 shows msg.obj as a short toast, and any other code is ignored.
 */
package cn.beldano.um3.ui.enterprise;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.UiUtils;

class MembersMessageHandler extends Handler {
    final EnterpriseMembersAcitvity owner;

    MembersMessageHandler(EnterpriseMembersAcitvity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                owner.loadStaff();
                break;
            }
            case 0: {
                UiUtils.showShortToast(owner.context, msg.obj.toString());
            }
        }
    }
}
