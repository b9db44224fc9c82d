/*
 * Applies results to PersonalInformationActivity on the looper of the thread that built the
 * handler, dispatching on message.arg1. Codes 2 to 4 toast, 5 stores the activity's infor under
 * umid "0" and redisplays it with fillInfor, and 6 copies personInfo fields into the text views;
 * other codes do nothing.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

class PersonalInfoMessageHandler extends Handler {
    final PersonalInformationActivity activity;

    PersonalInfoMessageHandler(PersonalInformationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.arg1) {
            case 2:
                UiUtils.showShortToast(activity, activity.getString(R.string.set_reply_prompt));
                return;
            case 3:
                UiUtils.showShortToast(activity, "不需要获取");
                return;
            case 4:
                UiUtils.showShortToast(activity, "获取出错");
                return;
            case 5:
                Logger.printToStdout("personalInforVersion:" + activity.version);
                Logger.printToStdout("personalInfor.getVersion():" + (activity.infor != null ? activity.infor.getGender() : null));
                if (activity.infor != null) {
                    // The existing umid "0" entry is deleted before saving within one transaction,
                    // and the views are refilled only after the store is updated.
                    activity.personalInforStore.beginTransaction();
                    activity.personalInforStore.deleteByUmid("0");
                    activity.personalInforStore.savePersonalInfor(activity.infor, 0);
                    activity.personalInforStore.endTransaction();
                    activity.fillInfor(activity.infor);
                    return;
                }
                return;
            case 6:
                if (activity.personInfo != null) {
                    // Industry, address, department and telephone go to the job, company address,
                    // company name and mobile fields in that order.
                    activity.jobText.setText(activity.personInfo.getIndustry());
                    activity.companyAddressText.setText(activity.personInfo.getAddress());
                    activity.companyNameText.setText(activity.personInfo.getDepartment());
                    activity.mobileText.setText(activity.personInfo.getTelephone());
                    activity.valueOrUnset(new StringBuilder(String.valueOf(activity.personInfo.getPosition())).toString());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
