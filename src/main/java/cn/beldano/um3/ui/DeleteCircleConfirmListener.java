/*
 * Confirm-button handler that deletes one circle's messages through messageStore. It then rebuilds
 * the circle list from the store's remaining circle entries, fills them with details from
 * circleStore, and installs a new CircleListAdapter.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.adapter.CircleListAdapter;
import cn.beldano.um3.data.circle.CircleBean;

import java.util.List;

class DeleteCircleConfirmListener implements DialogInterface.OnClickListener {
    final MessageItemLongClickListener owner;
    private final CircleBean bean;

    DeleteCircleConfirmListener(MessageItemLongClickListener owner, CircleBean bean) {
        super();
        this.owner = owner;
        this.bean = bean;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.activity.messageStore.openDb();
        owner.activity.messageStore.deleteByCircleId(bean.getCircleId());
        List<Object> ids = owner.activity.messageStore.getCircleBeans();
        owner.activity.messageStore.closeDb();

        owner.activity.circleStore.openDb();
        // Each store is opened and closed around its own calls; the list read before messageStore
        // is closed feeds this lookup.
        List<Object> objs = owner.activity.circleStore.fillCircleDetails(ids);
        owner.activity.circleStore.closeDb();

        owner.activity.adapter = new CircleListAdapter(owner.activity, objs);
        owner.activity.messageList.setAdapter(owner.activity.adapter);
    }
}
