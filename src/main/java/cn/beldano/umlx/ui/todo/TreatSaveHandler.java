/*
 * Reports the treat screen's save outcome from message codes. Code 0 (success) finishes the
 * screen, while 1 (failure) and 2 (timeout) leave it open. Each case closes the progress dialog
 * first and shows a toast; any other code is ignored.
 */
package cn.beldano.umlx.ui.todo;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.UiUtils;

class TreatSaveHandler extends Handler {

    final LXActivityTodoTreat treat;

    TreatSaveHandler(LXActivityTodoTreat treat) {
        this.treat = treat;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0://提交成功
                treat.progressDialog.dismiss();
                UiUtils.showShortToast(treat.context, "保存成功");
                treat.finish();
                break;
            case 1:
                treat.progressDialog.dismiss();
                UiUtils.showShortToast(treat.context, "保存失败");
                break;
            case 2: //提交超时
                treat.progressDialog.dismiss();
                UiUtils.showShortToast(treat.context, "保存超时");
                break;

        }
    }
}
