/*
 * Item-click handler for the Ver3 list that marks the tapped visible entry read, redraws the list,
 * and opens a screen chosen by the entry's level. The switch fills one Intent, and isError decides
 * whether that Intent is started at the end.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.Message;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.ui.circle.Circle_Chat;
import cn.beldano.um3.ui.enterprise.EnterpriseNotice;
import cn.beldano.um3.ui.message.Message_Request;
import cn.beldano.umlx.card.MultiCardLauncher;
import cn.beldano.umlx.ui.LXMultiCard;

class Ver3ItemClickListener implements AdapterView.OnItemClickListener {
    final MessageActivity_Ver3 activity;

    Ver3ItemClickListener(MessageActivity_Ver3 activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        boolean isError = false;
        Message msg = activity.visibleMessages.get(arg2);
        // State 0 is set on the shared Message object, so the list shows the entry as read right
        // after notifyDataSetChanged.
        msg.setState(0);
        activity.messageAdapter.notifyDataSetChanged();
        Intent intent = new Intent();

        switch (msg.getLevel()) {
        // Levels -1 and 0 go to a chat through MultiCardLauncher, with the detail extras attached
        // to the intent.
        case -1:
        case 0:
            intent.setClass(activity.context, MessageDetailActivity.class);
            intent.putExtra("number", msg.getSender());
            intent.putExtra("name", msg.getContent());
            intent.putExtra("status", msg.getCount());
            intent.putExtra("umid", msg.getFlags());
            intent.putExtra("LXMultiCardPathName", "消息");
            // the launcher opens the target itself, so it is not started again below
            MultiCardLauncher.startMultiCardWithTarget(activity.context, intent, LXMultiCard.MultiCardType.Msg, msg.getContent(),
                    msg.getSender(), msg.getFlags(), "");
            isError = true;
            break;
        case 1:
        case 2:
            // Levels 1 and 2 open Message_Request with the level as type.
            intent.setClass(activity.context, Message_Request.class);
            intent.putExtra("type", msg.getLevel());
            break;
        case 3:
        case 4:
            // Levels 3 and 4 look up the circle by the message's flags; if CircleDao has no such
            // circle, nothing is opened.
            CircleDao dao = new CircleDao(activity.context);
            dao.open();
            CircleBean cb = dao.getCircleById(msg.getFlags());
            dao.release();
            if (cb != null) {
                intent.setClass(activity.context, Circle_Chat.class);
                intent.putExtra("circleid", cb.getCircleId());
                intent.putExtra("circlename", cb.getCircleName());
                intent.putExtra("circleversion", cb.getVersion());
                intent.putExtra("circletype", cb.getCircleType());
                intent.putExtra("usertype", cb.getUserType());
                // Type 5 circles also pass mode false.
                if (cb.getCircleType() == 5) {
                    intent.putExtra("mode", false);
                }
            } else if (cb == null) {
                isError = true;
            }
            break;
        case 5:
            // Level 5 opens EnterpriseNotice.
            intent.setClass(activity.context, EnterpriseNotice.class);
            break;
        }

        // The intent is started only when its case neither launched it already nor failed the
        // circle lookup.
        if (!isError) {
            activity.startActivity(intent);
        }
    }
}
