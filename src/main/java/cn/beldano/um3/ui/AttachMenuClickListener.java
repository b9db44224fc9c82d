/*
 * Routes taps on the attachment menu of CreateMessageActivity_New1 by position: 0 opens panel 1, 1
 * sends a picture, 2 sends a file and 3 shares a card. The file and picture paths first check the
 * chosen recipients and copy the single recipient into the activity's contact fields. If that
 * contact's umid is not yet known, they start a server query and a timeout and leave the outcome
 * to SendMessageHandler, using sendType or queryType to say which action was pending. Only when
 * the umid is already trusted do they go straight to the file picker or the picture menu.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.EditBean;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

 class AttachMenuClickListener implements AdapterView.OnItemClickListener {
    final CreateMessageActivity_New1 activity;

    /**
     * 发送 图片 文件
     */
    AttachMenuClickListener(CreateMessageActivity_New1 contextActivity) {
        this.activity = contextActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Positions follow the menu order: 0 panel, 1 picture, 2 file, 3 card; any other position
        // does nothing.
        switch (position) {
            case 0:
                activity.showPanel(1);

                break;
            case 2://文件选择
                // Focus moves back to the message box before any toast or picker appears.
                activity.viewHolder.messageEditText.requestFocus();
                // tip is declared here, but switch cases share one scope, so the picture and card
                // branches below assign this same variable.
                String tip = "";
                if (activity.recipients.size() == 0) {
                    tip = "发送文件需要先选择联系人";
                    UiUtils.showShortToast(activity.context, tip);
                } else if (activity.recipients.size() == 1) {

                    // 单人点对点
                    EditBean bean = activity.recipients.get(0);
                    activity.contactName = bean.getTitle();
                    activity.contactNumber = bean.getSubtitle();
                    activity.contactUmid = bean.getType();
                    Logger.printToStdout("file select name:" + activity.contactName + " number:"
                            + activity.contactNumber + " umid:" + activity.contactUmid);
                    // A type of 0 means the umid is not known yet, so the number is sent in a
                    // part-status query. sendType 1 records that a file send is waiting, so the
                    // not-a-UM-user and timeout replies in SendMessageHandler can report it as a
                    // file failure.
                    if (activity.contactUmid == 0) {
                        MyApp.instance.partStatusProtocol.sendQueryPartUserStatus(2, activity.contactNumber);
                        activity.sendType = 1;
                        activity.querying = true;
                        Logger.printToStdout("正在查询Um号...");
                        activity.startQueryTimeout(3);
                    } else if (activity.contactUmid > 0) {
                        // When the stored number is just the umid written out, for example number
                        // "12345" with umid 12345, which is under 11 characters, the user is
                        // looked up again by umid and the result is reported under queryType 1. A
                        // full 11-digit phone number skips this lookup and opens the file picker
                        // directly.
                        if (activity.contactNumber.length() < 11
                                && activity.contactNumber.equals(String.valueOf(activity.contactUmid))) {
                            activity.queryType = 1;
                            activity.startQueryTimeout(2);
                            MyApp.instance.userByTelProtocol.sendUserByTelRequest(activity.contactUmid);
                        } else {
                            activity.selectFile(activity.contactName,
                                    activity.contactNumber, activity.contactUmid);
                        }
                    }
                } else if (activity.recipients.size() > 1) {
                    tip = "抱歉暂时只支持单人发送文件";
                    UiUtils.showShortToast(activity.context, tip);
                }
                break;
            case 1:// 图片发送

                // With no recipients a toast asks the user to choose a contact first and nothing
                // else happens.
                if (activity.recipients.size() <= 0) {
                    tip = "发送图片需要先选择联系人";
                    UiUtils.showShortToast(activity.context, tip);

                } else { // 优先查询um
                    if (activity.recipients.size() == 1) {
                        EditBean bean = activity.recipients.get(0);
                        activity.contactName = bean.getTitle();
                        activity.contactNumber = bean.getSubtitle();
                        activity.contactUmid = bean.getType();
                        Logger.printToStdout("picture select name:" + activity.contactName + " number:"
                                + activity.contactNumber + " umid:" + activity.contactUmid);
                        // This mirrors the file branch with sendType 2, so a timeout or non-UM
                        // reply is reported as a picture failure.
                        if (activity.contactUmid == 0) {
                            MyApp.instance.partStatusProtocol.sendQueryPartUserStatus(2, activity.contactNumber);
                            activity.querying = true;
                            Logger.printToStdout("正在查询Um号...");
                            activity.sendType = 2;
                            activity.startQueryTimeout(3);
                        } else if (activity.contactUmid > 0) {
                            if (activity.contactNumber.length() < 11
                                    && activity.contactNumber.equals(String.valueOf(activity.contactUmid))) {
                                activity.queryType = 2;
                                activity.startQueryTimeout(2);
                                MyApp.instance.userByTelProtocol.sendUserByTelRequest(activity.contactUmid);
                            } else {
                                activity.showPictureMenu();
                            }
                        }
                    } else if (activity.recipients.size() > 0) {
                        if(activity.allRecipientsUm()){
                            activity.showPictureMenu();
                        }else {
                            String numbers = "";
                            for (EditBean etb : activity.recipients) {
                                Logger.info("send to um:"
                                        + etb.getType() + "|"
                                        + etb.getTitle() + "|"
                                        + etb.getSubtitle() + "|" + activity.messageText);
                                // Numbers are joined with ':' separators, for example "111:222:",
                                // and the trailing separator is removed below.
                                numbers = numbers + etb.getSubtitle() + ":";

                            }
                            // lastIndexOf(":") always finds the trailing separator here, because
                            // the loop ran at least twice; "111:222:" becomes "111:222".
                            numbers = numbers.substring(0, numbers.lastIndexOf(":"));
                            activity.app.partStatusProtocol.sendQueryPartUserStatus(2, numbers);
                            activity.querying = true;
                            activity.sendType = 2;
                            Logger.printToStdout("正在查询um号...");
                            activity.startQueryTimeout(3);
                        }
                    }
                }
                break;
            case 3://名片分享

                // A card needs at least one recipient. The expression grid is hidden before the
                // card chooser opens so it does not stay on screen behind it.
                if (activity.recipients.size() <= 0) {
                    tip = "发送名片需要先选择联系人";
                    UiUtils.showShortToast(activity.context, tip);
                } else {
                    activity.viewHolder.expressionGrid.setVisibility(View.GONE);
                    activity.openCardSelect();
                }
                break;

            default:
                break;
        }
    }
}
