/*
 * Background thread that sends the invite text as a separate SMS to each user whose checkedMap
 * entry is true and whose phone passes StringUtils.isMobile. Unselected rows and non-mobile
 * numbers are skipped.
 */
package cn.beldano.um3.ui;

import cn.beldano.um3.R;
import cn.beldano.um3.data.User;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

class InviteSmsSendThread extends Thread {
    final InviteActivity activity;
    private HashMap<Integer, Boolean> selection;
    private ArrayList<User> users;

    InviteSmsSendThread(InviteActivity activity) {
        this.activity = activity;
        // These fields hold references to the adapter's own map and list, so changes made to them
        // before run() reaches a row are seen.
        selection = activity.adapter.checkedMap;
        users = activity.adapter.users;
    }

    @Override
    public void run() {
        for (int idx = 0; idx < users.size(); idx++) {
            int userIndex = users.get(idx).getLevel();
            if (!selection.get(userIndex).booleanValue()
                || !StringUtils.isMobile(users.get(idx).getFourth().getPhone()))
                continue;
            // loaded is set to true just before each send, so it ends up true once any message has
            // been sent.
            activity.loaded = true;
            Logger.printToStdout("你正在发送短消息：号码："+users.get(idx).getFourth().getPhone()+" name:"+users.get(idx).getName());
            NetworkUtil.sendSms(users.get(idx).getFourth().getPhone(), activity.getString(R.string.invite_sms));
        }
    }
}
