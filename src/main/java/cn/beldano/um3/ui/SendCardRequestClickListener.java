/*
 * Sends a card request to the umid typed in the activity when it is positive. It requires a user
 * name, loads the stored umid "0" record into activity.infor, and sends the name, industry,
 * department and company joined by colons through personalCardProtocol, then advances messageId
 * and finishes.
 */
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
        // Non-numeric text makes parseInt throw; zero or a negative value does nothing.
        int umid = Integer.parseInt(activity.umidText.getText().toString());
        if (umid > 0) {
            String userName = activity.app.userName;
            if (userName == null || userName.length() == 0) {
                Toast.makeText(activity, "个人名片姓名未设置", Toast.LENGTH_SHORT).show();
                return;
            }
            String company = "";
            String department = "";
            activity.personalInforStore.beginTransaction();
            activity.infor = activity.personalInforStore.queryByUmid("0");
            activity.personalInforStore.endTransaction();
            String industry = "0";
            if (activity.infor != null) {
                department = activity.infor.getDepartment();
                company = activity.infor.getCompany();
                industry = activity.infor.getIndustry();
            }
            StringBuilder sb = new StringBuilder();
            // For example, userName "U" with no stored record yields "U:0::".
            sb.append(userName).append(":").append(industry).append(":").append(department).append(":").append(company);
            activity.app.personalCardProtocol.sendPersonalCardMessage(umid, 1, activity.app.messageId, sb.toString(), "", 0);
            // messageId grows after each send, so the next request uses a new id.
            activity.app.messageId = activity.app.messageId + 1;
            Toast.makeText(activity, "名片申请已发出...", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
