/*
 * Receives image-upload events on the Looper of the thread that created it and updates the
 * activity for each step chosen by msg.what. Case 1 starts the upload and shows the progress
 * dialog, 4 shows the percentage, and 3 stores the message for each recipient and sends it. Case 2
 * shows a text, 5 reports failure, and 0 refreshes the contact list. Cases 1 to 4 call toString on
 * msg.obj, so it must not be null for them.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.data.EditBean;
import cn.beldano.um3.data.MessageDB;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

import java.util.ArrayList;

/**
 * 图片上传的进度与结果
 */
class ImageSendHandler extends Handler {

  final CreateMessageActivity_New1 activity;

  ImageSendHandler(CreateMessageActivity_New1 activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 2:
        // Case 2 shows whatever text the sender put in msg.obj.
        String message = msg.obj.toString();

        UiUtils.showShortToast(activity.context, message);
        break;

      case 3:

        activity.progressDialog.setMessage("上传完成");
        try {
          // In case 3, obj holds the uploaded image's path, which is stored and sent as the
          // message body.
          String path = msg.obj.toString();

          // File info is read from the local photo. When it is null, the stored name and path stay
          // empty strings and the send call receives null.
          ArrayList<String> result = FileUtil.getFileInfo(activity.photoFile.getPath());
          String fileName = "";
          String filePath = "";

          if (result != null) {
            fileName = FileUtil.join(result);
            filePath = activity.photoFile.getAbsolutePath();
          }

          // 保存到数据库
          Logger.debug("--插入数据库");
          // Each recipient gets a detail row and a conversation row with the same timestamp. Both
          // DB helpers are opened and closed inside each iteration, and all inserts finish before
          // any send starts.
          for (EditBean ea : activity.recipients) {
            long time = System.currentTimeMillis();
            MessageDetailDB mdb = new MessageDetailDB(activity.context);
            mdb.open();
            mdb.insert(3000, path, time, ea.getSubtitle() + "", 2, fileName, //
                filePath, ea.getType());
            mdb.close();

            MessageDB db = new MessageDB(activity.context);
            db.open();
            db.insert(ea.getTitle(), ea.getSubtitle(), "[图片]", time, 0, ea.getType(), true, 0);
            db.close();
          }

          Logger.debug("--发送消息");
          // 发送 消息
          for (EditBean ea : activity.recipients) {
            // Each send uses its own sequence number, since messageId advances after every
            // recipient.
            activity.app.messageProtocol.sendMessageWithExt(ea.getType(), activity.app.messageId, path, (byte) 2,//
                result == null ? null : result);
            activity.app.messageId++;

            Logger.debug("image msg via " + ea.getType() + " to " + ea.getTitle());
          }

          activity.progressDialog.dismiss();
        } catch (Exception e) {
          // Any exception while storing or sending closes the dialog and shows a failure toast.
          // The break then skips the success toast and the navigation.
          e.printStackTrace();
          activity.progressDialog.dismiss();
          UiUtils.showShortToast(activity.context, "上传失败");
          break;
        }

        UiUtils.showShortToast(activity.context, "上传完成");

        // With several recipients the screen just closes. With one, the conversation for the
        // activity's contactNumber, contactUmid and contactName opens.
        if (activity.recipients.size() > 1) {
          // 如果超过一个接收者 就退出
          activity.finish();
        } else {
          activity.openConversation(activity.contactNumber, activity.contactUmid, activity.contactName);
        }
        break;
      case 4: // 上传中....

        String pre = msg.obj.toString();
        // obj is the progress value, so "42" displays as "上传中 42%".
        activity.progressDialog.setMessage("上传中 " + pre + "%");
        break;

      case 5:

        UiUtils.showShortToast(activity.context, "上传失败");
        activity.progressDialog.dismiss();

        break;

      case 0:

        // contactAdapter may be null here, and then the refresh is skipped.
        if (activity.contactAdapter != null) {
          activity.contactAdapter.notifyDataSetChanged();
        }

        break;
      case 1:
        String st = msg.obj.toString();
        // uploadImage receives obj's text and is called before the progress dialog is shown.
        activity.uploadImage(st);
        activity.progressDialog.show();
        activity.progressDialog.setMessage("正在连接...");

        break;
    }
  }

}
