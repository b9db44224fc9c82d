/*
 * Checks and dispatches a new message. It requires at least one recipient and non-empty text,
 * builds numberList from the recipients, and then either offers SMS while offline or chooses a
 * send route. A single known recipient gets a direct send and its conversation, a single recipient
 * without a umid gets an SMS, and numbers missing from queryCache trigger a status query.
 * should_exit marks the paths that wait for an asynchronous answer; other paths reaching the end
 * clear numberList and finish the activity.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.data.EditBean;
import cn.beldano.um3.data.User;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

class SendMessageClickListener implements View.OnClickListener {

  final CreateMessageActivity_New1 activity;

  SendMessageClickListener(CreateMessageActivity_New1 activity) {
    this.activity = activity;
  }

  @Override
  @SuppressWarnings({ "deprecation" })
  public void onClick(View v) {
    // editing is cleared before any check, so it is false even when validation stops the send.
    activity.editing = false;
    activity.messageText = activity.viewHolder.messageEditText.getText().toString();// 获取编辑框内容
    if (activity.recipients.size() == 0) {
      UiUtils.showShortToast(activity.context, activity.getString(R.string.choose_contant));
    } else {
      if (activity.messageText.length() == 0) {
        UiUtils.showShortToast(activity.context, "发送内容不能为空");
      } else {
        // Stays false for paths that finish at once. It is set true where a query or request is
        // still outstanding, so the screen must stay open.
        boolean should_exit = false;
        // 保存联系人号码列表
        int count = 0;
        int count_difangUM = 0;
        activity.numberList = "";
        for (EditBean ea : activity.recipients) {
          count++;
          // count covers all recipients and count_difangUM only those with a type above 0. The
          // multi-recipient branch compares the two to see whether every recipient has a type.
          if (ea.getType() > 0) {
            count_difangUM++;
          }
          // Builds "number;" per recipient, e.g. "111;222;". It is cleared before each build, so
          // clicks that keep the screen open rebuild it from the current recipients.
          activity.numberList += ea.getSubtitle() + ";";
        }
        // Any loginState other than 2 takes the offline path. Both branches return without
        // clearing numberList or finishing.
        if (activity.app.loginState != 2) {// 检查网络是否连接
          // With a contact number the user can confirm an SMS through OfflineSendDialogListener.
          // Without one, only the no-network toast appears.
          if (activity.contactNumber != null && activity.contactNumber.length() > 0) {
            new AlertDialog.Builder(activity.context).setTitle(R.string.prompt)//
                    .setMessage("当前网络离线，点击发送普通短信")//
                    .setPositiveButton(R.string.send_sms, new OfflineSendDialogListener(this))
                    .setNegativeButton(R.string.cancel,//
                            null)
                    .show();
            return;
          } else {
            activity.app.showNoNetToast(activity.context);
            return;
          }
        } else {
          Logger.printToStdout("send list: " + activity.numberList);
          if (activity.recipients.size() == 1) {
            EditBean ea = activity.recipients.get(0);

            // A single recipient with a non-zero type is sent directly with that type, unless its
            // number turns out to be a umid.
            if (ea.getType() != 0) {// 有特定的type
              Logger.printToStdout("p.send number:" + activity.contactNumber + "==umid:" + activity.contactUmid);

              // Empty contact fields are filled from the recipient, so the checks below and
              // openConversation have values.
              if (activity.contactNumber == null || activity.contactNumber.equals("")) {
                activity.contactNumber = ea.getSubtitle();
                activity.contactUmid = ea.getType();
                activity.contactName = ea.getTitle();
              }

              // A number shorter than 11 characters that equals the umid's digits is treated as a
              // umid: umid 12345 with number "12345" takes this path. A lookup by umid is sent,
              // startQueryTimeout(2) is started and the screen stays open.
              if (activity.contactNumber.length() < 11 && String.valueOf(activity.contactUmid).equals(activity.contactNumber)) {
                activity.startQueryTimeout(2);
                activity.app.userByTelProtocol.sendUserByTelRequest(activity.contactUmid);
                // resendCount restarts at 0 for this request.
                activity.resendCount = 0;
                should_exit = true;
              } else {
                activity.app.sendMessage(ea.getType(), activity.messageText, ea.getSubtitle(), //
                        ea.getTitle());
                activity.openConversation(ea.getSubtitle(), ea.getType(), ea.getTitle());
              }
            } else {
              // For type 0 the number is looked up among known users. While contactUmid is still
              // 0, the umid comes from the first non-null of primary, secondary and tertiary.
              User user = activity.app.findUserByNumber(ea.getSubtitle());
              if (user != null) {
                if (activity.contactUmid == 0 && user.getPrimary() != null) {
                  activity.contactUmid = user.getPrimary().getUmid();
                } else if (activity.contactUmid == 0 && user.getSecondary() != null) {
                  activity.contactUmid = user.getSecondary().getUmid();
                } else if (activity.contactUmid == 0 && user.getTertiary() != null) {
                  activity.contactUmid = user.getTertiary().getUmid();
                }

                // A umid that is still 0 means the recipient has no UM account, so the text goes
                // out as SMS to numberList and the screen then closes.
                if (activity.contactUmid == 0) {
                  UiUtils.showShortToast(activity.context, "接收者为非UM用户，正在生成普通短信...");
                  NetworkUtil.sendSms(activity.context, activity.numberList, activity.messageText);
                } else {
                  activity.queryCache.get(ea.getSubtitle());

                  activity.app.sendMessage(ea.getType(), activity.messageText, ea.getSubtitle(), //
                          ea.getTitle());
                  activity.openConversation(ea.getSubtitle(), ea.getType(), ea.getTitle());
                }
              } else {
                // 判断输入是否没有输入有效的信息
                if (activity.contactNumber == null || activity.contactNumber.equals("")) {
                  activity.contactNumber = ea.getSubtitle();
                  activity.contactUmid = ea.getType();
                  activity.contactName = ea.getTitle();
                }

                // 判断是否已经查询过
                if (activity.queryCache.get(ea.getSubtitle()) != null) {
                  activity.handleQueryResult(activity.buildQueryResult());
                } else {
                  // 查询um号
                  activity.app.partStatusProtocol.sendQueryPartUserStatus(2, ea.getSubtitle());
                  activity.waitingForUmid = true;
                  activity.queryElapsed = 0;
                  Logger.printToStdout("========>>>>>>>>>>>>>>>>正在查询um号...");
                  activity.startQueryTimeout(3);
                  should_exit = true;
                }
              }
            }

          } else if (activity.recipients.size() > 1) {
            // When some recipient has type 0, one query covers all numbers joined with ":", but
            // only if any number is missing from queryCache. When every number is cached, the
            // result is built straight from the cache.
            if (count > count_difangUM) {
              String numbers = "";
              boolean needQuery = false;
              for (EditBean ea : activity.recipients) {
                Logger.info("send to um:" + ea.getType() + "|" + ea.getTitle()//
                        + "|" + ea.getSubtitle() + "|" + activity.messageText);
                numbers += ea.getSubtitle() + ":";

                // 判断是否查询过
                if (activity.queryCache.get(ea.getSubtitle()) == null) {
                  needQuery = true;
                }
              }
              if (needQuery == true) {
                // Drops the trailing separator, so "111:222:" becomes "111:222".
                numbers = numbers.substring(0, numbers.lastIndexOf(":"));
                activity.app.partStatusProtocol.sendQueryPartUserStatus(2, numbers);
                activity.waitingForUmid = true;
                Logger.printToStdout("正在查询um号...");
                activity.startQueryTimeout(3);
                should_exit = true;
              } else {
                activity.handleQueryResult(activity.buildQueryResult());
              }
            } else if (count == count_difangUM) {
              activity.sendToUm();
            }

          }

        }
        // Reached by every path that did not return early. These paths reset numberList and close
        // the screen, while paths that set should_exit keep both.
        if (false == should_exit) {
          activity.numberList = "";
          activity.finish();
        }
      }
    }
  }

}
