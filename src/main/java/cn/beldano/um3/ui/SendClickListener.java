/*
 * Sends the typed text when the send button is tapped. When loginState is not 2, it offers to send
 * the text as an ordinary SMS if both the static number and the text are non-empty, and otherwise
 * shows the no-network toast. When online, non-empty text goes to app3.sendMessage. The input,
 * list, expression grid and keyboard are then reset, while empty text shows a prompt instead.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

class SendClickListener implements View.OnClickListener {
    SendClickListener(MessageDetailActivity a) {
        activity = a;
    }

    public void onClick(View v) {
        final String inputContent = activity.inputEdit.getText().toString();

        if (activity.app3.loginState != 2) {
            if (MessageDetailActivity.number != null && MessageDetailActivity.number.length() > 0 && inputContent.length() > 0) {
                new AlertDialog.Builder(activity).setTitle(R.string.prompt).setMessage("当前网络离线，点击发送普通短信").setPositiveButton(R.string.send_sms, new SendSmsDialogListener(this, inputContent)).setNegativeButton(R.string.cancel, null).show();
            } else {
                activity.app3.showNoNetToast(activity);
            }
        } else {
            Logger.verbose("msgdetail", "sendStatus:" + activity.status);

            if (inputContent.length() > 0) {
                activity.app3.sendMessage(activity.umid, inputContent, MessageDetailActivity.number, activity.contactName);

                activity.inputEdit.setText("");
                activity.refreshList();
                activity.expressionGrid.setVisibility(View.GONE);
                activity.inputMethodManager2.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                activity.expressionVisible = false;
                activity.softInputShown = false;
            } else {
                UiUtils.showShortToast(activity, activity.getString(R.string.message_is_empty_prompt));
            }
        }
    }

    /**
     * Package-visible so SendSmsDialogListener can start its intent from this activity.
     */
    final MessageDetailActivity activity;
}
