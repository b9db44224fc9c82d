/*
 * Runs when the user confirms deleting a staff member: it asks the staff editing protocol to
 * remove the bean and records the bean as the activity's selectedStaff, reached through the
 * long-press listener chain.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.enterprise.StaffInfoBean;

@SuppressWarnings({"DataFlowIssue", "deprecation", "CommentedOutCode", "SpellCheckingInspection"})
class EnterpriseDeleteConfirmListener implements DialogInterface.OnClickListener {
    EnterpriseDeleteConfirmListener(EnterpriseMenuClickListener mcl, StaffInfoBean sib) {
        this.parent = mcl;
        this.bean = sib;
    }

    final EnterpriseMenuClickListener parent;
    private final StaffInfoBean bean;

    public void onClick(DialogInterface dialog, int which) {
        parent.parent.activity.app.protocolBi.editStaffProtocol.removeStaff(bean);
        parent.parent.activity.selectedStaff = bean;
    }
}
