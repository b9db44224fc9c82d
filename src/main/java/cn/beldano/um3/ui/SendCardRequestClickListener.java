package cn.beldano.um3.ui;

import android.view.View;
import android.widget.Toast;

class SendCardRequestClickListener implements View.OnClickListener {
    final PersonalInformationActivity activity;

    SendCardRequestClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int parseInt = Integer.parseInt(activity.umidText.getText().toString());
        if (parseInt > 0) {
            String str = activity.app.userName;
            if (str == null || str.length() == 0) {
                Toast.makeText(activity, "个人名片姓名未设置", Toast.LENGTH_SHORT).show();
                return;
            }
            String str2 = "";
            String str3 = "";
            activity.personalInforStore.beginTransaction();
            activity.infor = activity.personalInforStore.queryByUmid("0");
            activity.personalInforStore.endTransaction();
            String str4 = "0";
            if (activity.infor != null) {
                str3 = activity.infor.getDepartment();
                str2 = activity.infor.getCompany();
                str4 = activity.infor.getIndustry();
            }
            StringBuilder sb = new StringBuilder();
            sb.append(str).append(":").append(str4).append(":").append(str3).append(":").append(str2);
            String sb2 = sb.toString();
            activity.app.personalCardProtocol.sendPersonalCardMessage(parseInt, 1, activity.app.messageId, sb2, "", 0);
            activity.app.messageId = activity.app.messageId + 1;
            Toast.makeText(activity, "名片申请已发出...", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
