package cn.beldano.umlx.ui.todo;

import android.view.View;

import cn.beldano.um3.toolKits.Logger;

class DetailDownPartClickListener implements View.OnClickListener {

    final LXActivityTodoDetail detail;

    DetailDownPartClickListener(LXActivityTodoDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        Logger.error("linelayout_downpart");
        // As with item clicks, only status 0 opens the treat dialog. The log line is written on
        // every tap.
        if (detail.ltb.getStatus() == 0) {
            detail.showTreatDialog();
        }
    }
}
