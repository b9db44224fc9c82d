package cn.beldano.umlx.ui.todo;

import android.content.DialogInterface;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class DetailRestartDialogListener implements DialogInterface.OnClickListener {

    final LXActivityTodoDetail detail;

    DetailRestartDialogListener(LXActivityTodoDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // A loginState of 2 is the only value that lets the commit be sent.
        if (detail.app.loginState != 2) {
            UiUtils.showShortToast(detail.context, detail.getString(R.string.no_connected_prompt));

        } else {
            detail.showProgressDialog("", "正在启用...");
            detail.pd.show();

            detail.app.protocolUmlxK.summaryProtocol.sendCommitExecuted(detail.ltb.getOrgid(),
                    0,
                    3,
                    detail.ltb.getJobid(),
                    detail.staffNo, "重新启用",
                    0,
                    0,
                    0,
                    "");

            // Queues message 2 on the detail handler after 30000 ms, that is 30 seconds, as the
            // timeout for this commit.
            detail.handler.sendEmptyMessageDelayed(2, 30000L);
        }
    }
}
