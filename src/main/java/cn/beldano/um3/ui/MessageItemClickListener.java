/*
 * Item-click handler for MessageActivity's list that opens the screen for the tapped row. In
 * cursorMode the row is a Message from the conversation adapter, and its level picks
 * MessageDetailActivity for a one-to-one chat, the enterprise notice screen, or Message_Request
 * for request groups. Before that it clears the app's missed-message count and any unread marks in
 * dbHelper. Otherwise the row is a CircleBean from the circle adapter and opens Circle_Chat with
 * that circle's details. MessageTabCheckedListener sets the flag.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.adapter.MessageListAdapter;
import cn.beldano.um3.data.Message;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.User;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.circle.Circle_Chat;
import cn.beldano.um3.ui.enterprise.EnterpriseNotice;
import cn.beldano.um3.ui.message.Message_Request;

/**
 * In cursorMode a position indexes cursorAdapter.messages, otherwise adapter.items, so the
 * flag must match the adapter on screen.
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Owning screen; its cursorMode flag, adapters, dbHelper and application state are read and
     * changed on each click.
     */
    final MessageActivity activity;

    MessageItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.cursorMode) {
            Message msg = activity.cursorAdapter.messages.get(position);

            // A positive missed count is reset to zero, both in memory and in the UM2config
            // preferences under missedMessageNum, and then MainActivity's background task runs;
            // commit writes synchronously.
            if (activity.application.missedMessageNum > 0) {
                activity.application.missedMessageNum = 0;
                SharedPreferences preferences = activity.getSharedPreferences(
                        "UM2config", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("missedMessageNum", activity.application.missedMessageNum);
                editor.commit();
                MainActivity.instance.runBackgroundTask();
            }

            // Level 0 opens MessageDetailActivity. A positive state first clears the sender's
            // unread count.
            if (msg.getLevel() == 0) {
                if (msg.getState() > 0) {
                    activity.dbHelper.open();
                    activity.dbHelper.clearUnread(msg.getSender());
                    activity.dbHelper.release();
                }
                // The extras carry the sender as number, the content as name, the count as status
                // and the flags as umid.
                Intent intent = new Intent(activity, MessageDetailActivity.class);
                intent.putExtra("number", msg.getSender());
                intent.putExtra("name", msg.getContent());
                intent.putExtra("status", msg.getCount());
                intent.putExtra("umid", msg.getFlags());
                // If the flags as text differ from the sender, for example flags 1001 and sender
                // "555", updateAddressByUmid is called with the sender and the umid.
                if (!String.valueOf(msg.getFlags()).equals(msg.getSender())) {
                    MessageDetailDB dbDetail = new MessageDetailDB(activity.context);
                    dbDetail.open();
                    dbDetail.updateAddressByUmid(msg.getSender(), msg.getFlags());
                    dbDetail.release();
                } else if (String.valueOf(msg.getFlags()).equals(msg.getSender())) {
                    UMer umer = UMerCache.getInstance().findByUmid(msg.getFlags());
                    if (umer != null) {
                        String account = umer.getAccount();
                        if (account != null && account.length() > 0) {
                            User user = activity.application.findUserById(msg.getFlags());
                            if (user != null)
                                intent.putExtra("name", user.getName());

                            intent.putExtra("number", account);
                            MessageDetailDB dbDetail = new MessageDetailDB(
                                    activity.context);
                            dbDetail.open();
                            dbDetail.updateAddressByUmid(account, msg.getFlags());
                            dbDetail.release();
                        }
                    }
                }
                activity.startActivity(intent);

            } else if (msg.getLevel() == MessageListAdapter.NOTICE_TYPE) {
                Logger.info("TYPE_ENTERPRISE_NOTICE Item OnClick");
                Intent intent = new Intent(activity.context, EnterpriseNotice.class);
                activity.startActivity(intent);

            } else {
                // For request rows, a positive state marks that level read in dbHelper before
                // Message_Request opens with the level as type.
                if (msg.getState() > 0) {
                    activity.dbHelper.open();
                    activity.dbHelper.markRead(msg.getLevel());
                    activity.dbHelper.release();
                }
                Intent intent = new Intent(activity, Message_Request.class);
                intent.putExtra("type", msg.getLevel());
                activity.startActivity(intent);
            }
        } else {
            // In circle mode, a null item at the position opens nothing, and a circle of type 5
            // also passes mode false to Circle_Chat.
            CircleBean circleBean = (CircleBean) activity.adapter.items.get(position);
            if (circleBean != null) {
                Intent intent = new Intent(activity.context, Circle_Chat.class);
                intent.putExtra("circleid", circleBean.getCircleId());
                intent.putExtra("circlename", circleBean.getCircleName());
                intent.putExtra("circleversion", circleBean.getVersion());
                intent.putExtra("circletype", circleBean.getCircleType());
                intent.putExtra("usertype", circleBean.getUserType());
                if (circleBean.getCircleType() == 5)
                    intent.putExtra("mode", false);
                activity.startActivity(intent);
            }
        }
    }
}
