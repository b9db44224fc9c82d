/*
 * Handles the chosen item of a group's long-press dialog by its position. Item 0 opens
 * InputActivity with the group's number, item 1 starts a guarded delete, and item 2 opens
 * EnterpriseMembersAcitvity for the group. The delete is refused when the current user's phone
 * matches a staff member stored in that group. Otherwise a confirmation dialog hands the group to
 * GroupDeleteConfirmListener.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.DialogUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.enterprise.EnterpriseMembersAcitvity;
import cn.beldano.um3.ui.enterprise.InputActivity;

import java.util.Iterator;
import java.util.List;

class GroupMenuClickListener implements DialogInterface.OnClickListener {
    private final GroupInfoBean group;
    final GroupLongClickListener owner;

    GroupMenuClickListener(GroupLongClickListener owner, GroupInfoBean group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        switch (button) {
            case 0:
                Intent intent = new Intent(owner.owner.activity.context,
                        InputActivity.class);
                intent.putExtra("type", false);
                intent.putExtra("no", group.getNo());
                owner.owner.activity.context.startActivity(intent);
                break;
            case 1:
                String phone = UMerCache.getInstance().getSelf().getPhoneNumber();
                // Loads, from the local enterprise database, this enterprise's staff rows whose
                // groupNo equals the group's number.
                List<StaffInfoBean> list = owner.owner.activity.enterpriseDb.findAllByWhere(StaffInfoBean.class,
                        "enterpriseId==" + owner.owner.activity.app.enterpriseInfo.getOrgId()
                                + " and " + "groupNo='" + group.getNo() + "'");
                Iterator<StaffInfoBean> iterator = list.iterator();
                boolean isStuff = false;
                while (iterator.hasNext()) {
                    StaffInfoBean staffInfoBean = iterator.next();
                    // The first staff member whose phone equals the current user's phone ends the
                    // scan; an empty list leaves isStuff false and lets the delete go ahead.
                    if (phone.equals(staffInfoBean.getPhone())) {
                        isStuff = true;
                        break;
                    }
                }
                // This break leaves the whole switch, so no confirmation dialog is shown.
                if (isStuff) {
                    UiUtils.showShortToast(owner.owner.activity.context, "不能删除有管理员的部门！");
                    break;
                }
                // The confirm listener is given this listener as its owner, so it reaches the
                // activity through the owner chain.
                DialogUtils.showDialog(owner.owner.activity.context, "提示", "是否要删除“" + group.getName() + "”,删除后部门下员工将全部删除",
                        "是", "", "否", new GroupDeleteConfirmListener(this, group), null, null);
                break;
            case 2:
                Intent intent1 = new Intent(owner.owner.activity.context,
                        EnterpriseMembersAcitvity.class);
                intent1.putExtra("no", group.getNo());
                owner.owner.activity.startActivity(intent1);
                break;
            default:
                break;
        }
    }
}
