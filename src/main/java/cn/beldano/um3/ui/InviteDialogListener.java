/*
 * Callback for the invite phone-entry dialog. onSubmit shows a toast about switching to the system
 * SMS app and then passes the invite text and the entered number to NetworkUtil.sendSms; onConfirm
 * does nothing.
 */
package cn.beldano.um3.ui;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.CallRequest;
import cn.beldano.um3.ui.view.DialogCallback;

class InviteDialogListener implements DialogCallback {
    final InviteDialogClickListener    outer;

    InviteDialogListener(InviteDialogClickListener outer) {this.outer = outer;}

    @Override
    public void onConfirm() {

    }

    @Override
    public void onSubmit(CallRequest request) {
        // The null check comes first, so getPhone() is never called on a null request; a null
        // request or an empty phone shows the "enter a phone number" toast.
        if (request != null && request.getPhone().length() > 0) {
            UiUtils.showShortToast(this.outer.activity.context, "正在跳转至系统短信");
            String msg = this.outer.activity.context.getString(R.string.invite_sms);
            NetworkUtil.sendSms(outer.activity.context, request.getPhone(), msg);
        } else {
            UiUtils.showShortToast(this.outer.activity.context, "请输入手机号码");
        }
    }
}
