/*
 * Acts on the staff long-press menu for one StaffInfoBean. Index 0 opens EditStaffActivity for
 * that staff member's phone. Index 1 asks for confirmation, then hands the bean to
 * EnterpriseDeleteConfirmListener.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.DialogUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.enterprise.EditStaffActivity;

@SuppressWarnings({"DataFlowIssue", "deprecation", "CommentedOutCode", "SpellCheckingInspection"})
class EnterpriseMenuClickListener implements DialogInterface.OnClickListener {
    EnterpriseMenuClickListener(EnterpriseItemLongClickListener ml, StaffInfoBean sib) {
        this.parent = ml;
        this.bean = sib;
    }

    final EnterpriseItemLongClickListener parent;
    private final StaffInfoBean bean;

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: // 编辑
                Intent in = new Intent(parent.activity.context,
                        EditStaffActivity.class);
                // mode false plus the phone, while the add menu opens this screen with mode true
                // and no phone.
                in.putExtra("mode", false);
                in.putExtra("phone", bean.getPhone());
                parent.activity.startActivity(in);
                break;
            case 1: // 删除
                // Deletion is refused when the staff phone equals the logged-in account, so users
                // cannot remove themselves.
                if (UMerCache.getInstance().getSelf().getAccount().equals(bean.getPhone())) {
                    UiUtils.showShortToast(parent.activity.context, "无法删除自己！");
                } else {
                    // Only the yes button gets a listener; the empty middle label and the no
                    // button pass null.
                    DialogUtils.showDialog(parent.activity.context, "提示", "是否要删除" + bean.getName() + "?", "是", "", "否", new EnterpriseDeleteConfirmListener(this, bean), null, null);
                }
                break;
            default:
                break;
        }
    }
}
