package cn.beldano.umlx.ui.todo;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.UiUtils;

class TodoEditHandler extends Handler {

    final LXActivityTodoEdit edit;

    TodoEditHandler(LXActivityTodoEdit edit) {
        this.edit = edit;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0: //提交成功

                edit.progressDialog.dismiss();

                String ts = "保存成功";

                //修改成功消息
                if (msg.arg1 == 1) {
                    ts = "编辑成功";

                    LXActivityTodoDetail.ltb = edit.todo;
                    LXActivityTodoDetail.needReload = true;
                }

                UiUtils.showShortToast(edit.context, ts);
                edit.finish();

                break;

            case 1: //提交失败，显示对应的失败原因
                edit.progressDialog.dismiss();

                ts = "保存失败";
                int actionCode = msg.arg1;
                int errorCode = msg.arg2;
                // Failure reasons apply only to edits: with arg1 = 1, an arg2 of 1, 2 or 3 selects
                // edit failed, older than one day, or already viewed. Any other pair keeps the
                // generic save-failed text.
                if (actionCode == 1) {
                    switch (errorCode) {
                        case 1:
                            ts = "编辑失败";
                            break;
                        case 2:
                            ts = "创建已超过一天不可编辑";
                            break;
                        case 3:
                            ts = "已被查阅不可编辑";
                            break;
                    }
                }
                UiUtils.showShortToast(edit.context, ts);
                break;

            case 2: //提交超时
                edit.progressDialog.dismiss();
                UiUtils.showShortToast(edit.context, "提交超时");
                break;
        }
    }
}
