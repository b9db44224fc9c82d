/*
 * Handles the activity's message codes for recipient lookups and sending. Replies to UM-number
 * queries and their timeouts decide whether the message goes through UM, falls back to the phone's
 * SMS editor, or is refused. sendType and queryType tell it what was pending: 1 a file, 2 a
 * picture, 0 a UM send. Most paths reset both to -1 once handled. Code 6 carries the debounced
 * recipient search and 9 stores a part-status query result.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import cn.beldano.um3.data.EditBean;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

 class SendMessageHandler extends Handler {

    final CreateMessageActivity_New1 activity;

    SendMessageHandler(final CreateMessageActivity_New1 activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String tip = "";
        switch (msg.what) {
            case 1:
                // In umOnly mode a non-UM recipient ends the screen with a tip and no SMS
                // fallback.
                if (activity.umOnly) {
                    tip = "接收者为非UM用户";
                    activity.showTip(tip);
                    activity.finish();
                    return;
                }
                if (activity.sendType == 1 || activity.queryType == 1) {
                    activity.sendType = -1;
                    activity.queryType = -1;
                    tip = "接收者为非UM用户，不能发送文件";
                    UiUtils.showShortToast(activity.context, tip);
                } else if (activity.sendType == 2 || activity.queryType == 2) {
                    activity.sendType = -1;
                    activity.queryType = -1;
                    tip = "接收者为非UM用户，不能发送图片";
                    UiUtils.showShortToast(activity.context, tip);
                } else {
                    tip = "接收者为非UM用户，正在生成普通短信...";
                    UiUtils.showShortToast(activity.context, tip);
                    String num = activity.contactNumber;
                    NetworkUtil.openSmsEditor(activity.context, num,
                            activity.messageText);
                    activity.finish();
                }

                break;
            // Code 3 has no body of its own and falls through to code 2, so both are handled as a
            // query timeout.
            case 3:

            case 2:

                // 查询超时
                if(activity.sendType==0){
                    activity.sendToUm();
                    activity.finish();
                }
                else if (activity.umOnly) {
                    tip = "";
                    activity.showTip(tip);
                    activity.finish();
                } else if (activity.sendType == 1 || activity.sendType == 2) {
                    tip = "查询UM超时";
                    UiUtils.showShortToast(activity.context, tip);
                } else if (activity.queryType == 0 && !activity.umOnly) {
                    EditBean bean = activity.recipients.get(0);
                    int which = bean.getType();

                    String title = bean.getSubtitle();

                    String content = activity.messageText;
                    activity.app.sendMessage(which, content, title, bean.getTitle());
                    activity.openConversation(title, which, bean.getTitle());

                }
                // Every timeout path that does not return ends with both pending markers reset.
                activity.sendType = -1;
                activity.queryType = -1;
                Logger.printToStdout("服务器响应超时,请重试=======>>>>>>>>>>>>>");
                break;
            case 4:

                // A group picture cannot fall back to SMS, so it is refused. Otherwise all
                // recipient numbers are given to the SMS editor together.
                if (activity.sendType == 2) {
                    activity.sendType = -1;
                    tip = "接收者中有非UM用户，不能群发图片";
                    UiUtils.showShortToast(activity.context, tip);
                    return;
                }
                tip = "接收者中有非UM用户，正在生成普通短信...";
                UiUtils.showShortToast(activity.context, tip);
                String phoneNum = activity.getRecipientNumbers();
                NetworkUtil.openSmsEditor(activity.context, phoneNum,
                        activity.messageText);
                activity.finish();
                break;

            // A positive reply resumes whatever was pending: the picture menu for sendType 2,
            // otherwise a UM send followed by closing the screen.
            case 5:
                if(activity.sendType==2){
                    activity.sendType=-1;
                    activity.showPictureMenu();
                }else {
                    activity.sendToUm();
                    activity.finish();
                }

                break;

            case 6:// 输入框输入变化时搜索
                // The query text comes from RecipientTextWatcher2's delayed message; it is ignored
                // if no adapter exists yet.
                if (activity.contactAdapter != null) {
                    String t = (String) msg.obj;
                    activity.contactAdapter.startSearch(t, false);
                }
                break;
            case 7:
                activity.sendType=-1;
                activity.showPictureMenu();
                break;
            case 8:// 接收者当前离线
                tip = "接收者当前离线";
                activity.showTip(tip);
                activity.finish();
                break;
            case 9:// 号码查询结果
                // arg1 and the UMer map keyed by string are passed unchanged to
                // keepPartUserStatus; the cast assumes whoever posts code 9 put that map type in
                // obj.
                activity.keepPartUserStatus(msg.arg1, (HashMap<String, UMer>) msg.obj);
                break;

            default:
                break;
        }

    }

}
