/*
 * Save button of PersonalInformationActivity. When needsLocalSave is set, it replaces any stored
 * entry with the same mobile by infor, inserts infor into the phone contacts, and then either
 * records the circle apply (sourceTag 7) or updates the message status (sourceTag 2 with a
 * positive msgDate), before toasting and finishing. Otherwise it refuses unverified or empty
 * numbers and opens PersonalCardSelectActivity for a result with request code 1.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.beldano.um3.toolKits.ContactUtils;

class PersonalCardSaveClickListener implements View.OnClickListener {
    final PersonalInformationActivity activity;

    PersonalCardSaveClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.needsLocalSave) {
            // A null infor and an empty mobile both stop the save before anything is written.
            if (activity.infor == null || activity.infor.getMobile().length() <= 0) {
                Toast.makeText(activity.context, "号码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            activity.personalInforStore.beginTransaction();
            activity.personalInforStore.deleteByNumber(activity.infor.getMobile(), 1);
            activity.personalInforStore.savePersonalInfor(activity.infor, 1);
            activity.personalInforStore.endTransaction();
            ContactUtils.insertPersonalInfo(activity.context, activity.infor);
            if (activity.circleApply != null && activity.sourceTag == 7) {
                activity.messageStore.beginTransaction();
                activity.messageStore.addRecord(0, 4, activity.circleApply.getId());
                activity.messageStore.endTransaction();
            } else if (activity.sourceTag == 2 && activity.msgDate > 0) {
                activity.messageDb.beginTransaction();
                activity.messageDb.updateMessageStatus(1, activity.phoneNumber, activity.msgDate);
                activity.messageDb.endTransaction();
            }
            Toast.makeText(activity.context, "保存成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else if (activity.infor == null || activity.infor.getMobile().contains("待验证")) {
            Toast.makeText(activity.context, "当前号码未验证，请点击验证", Toast.LENGTH_SHORT).show();
        } else if (activity.infor == null || activity.infor.getMobile().length() <= 0) {
            Toast.makeText(activity.context, "号码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            activity.startActivityForResult(new Intent(activity, PersonalCardSelectActivity.class), 1);
        }
    }
}
