/*
 * Starts the treat submission on click when loginState is 2, and otherwise shows the not-connected
 * toast. Any exception from submit closes the progress dialog, drops the pending message 2 and
 * shows an error toast.
 */
package cn.beldano.umlx.ui.todo;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class TreatSubmitClickListener implements View.OnClickListener {

    final LXActivityTodoTreat treat;

    TreatSubmitClickListener(LXActivityTodoTreat treat) {
        this.treat = treat;
    }

    @Override
    public void onClick(View v) {
        if (treat.app.loginState != 2) {
            UiUtils.showShortToast(treat.context, treat.getString(R.string.no_connected_prompt));
        } else {

            try {
                treat.submit();
            } catch (Exception e) {
                e.printStackTrace();
                treat.progressDialog.dismiss();
                // Removing message 2 keeps a timeout queued for this submission from reporting
                // after the failure has already been shown.
                treat.handler.removeMessages(2);
                UiUtils.showShortToast(treat.context, "提交数据出错");
            }
        }
    }
}
