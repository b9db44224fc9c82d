/*
 * Long-press handler for MessageActivity's list that asks for confirmation before deleting. In
 * cursorMode the tapped Message's level picks the dialog text, and DeleteMessageConfirmListener
 * runs on confirm; otherwise the CircleBean gets DeleteCircleConfirmListener. Both listeners reach
 * the activity through this object's activity field.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.MessageListAdapter;
import cn.beldano.um3.data.Message;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.toolKits.Logger;

class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageActivity activity;

    MessageItemLongClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View v, int arg2, long arg3) {
        if (activity.cursorMode) {
            Message msg = activity.cursorAdapter.messages.get(arg2);

            // Enterprise notice rows cannot be deleted, so no dialog is shown for them.
            if (msg.getLevel() == MessageListAdapter.NOTICE_TYPE) {
                Logger.info("TYPE_ENTERPRISE_NOTICE Item OnLongPress");
                return false;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.prompt);
            // The per-conversation text is the default; levels 1 and 2 replace it with the text
            // for clearing all circle requests or all card requests.
            builder.setMessage("确定删除与“" + msg.getContent() + "”的会话？");
            if (msg.getLevel() == 1) {
                builder.setMessage("确定删除“圈子请求消息”全部记录？");
            } else if (msg.getLevel() == 2) {
                builder.setMessage("确定删除“名片请求消息”全部记录？");
            }

            builder.setPositiveButton(R.string.confirm, new DeleteMessageConfirmListener(this, msg));
            builder.setNegativeButton(R.string.cancel, null).show();
        } else {
            CircleBean circleBean = (CircleBean) activity.adapter.items.get(arg2);
            // Circles of type 5 get no dialog.
            if (circleBean.getCircleType() != 5) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.prompt);
                builder.setMessage(R.string.delete_onecirclemessage_prompt);

                builder.setPositiveButton(R.string.confirm, new DeleteCircleConfirmListener(this, circleBean));
                builder.setNegativeButton(R.string.cancel, null).show();
            }
        }
        // The handler always returns false, so the long press is not reported as consumed even
        // after a dialog is shown.
        return false;
    }
}
