package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.GroupInfoBean;

/**
 * On confirmation this sends the group delete request for the current user, then stores the group
 * as the activity's selected group.
 */
class GroupDeleteConfirmListener implements DialogInterface.OnClickListener {
    private final GroupInfoBean group;
    final GroupMenuClickListener owner;

    GroupDeleteConfirmListener(GroupMenuClickListener owner, GroupInfoBean group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.owner.activity.app.protocolBi.enterpriseSimpleProtocol.deleteGroup(UMerCache.getInstance().getSelf().getUserId(), group);
        owner.owner.owner.activity.selectedGroup = group;
    }
}
