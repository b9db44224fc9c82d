/*
 * Opens the detail screen's treat dialog on any click, with none of the status checks the
 * down-part and item listeners make.
 */
package cn.beldano.umlx.ui.todo;

import android.view.View;

class DetailActionClickListener implements View.OnClickListener {
    final LXActivityTodoDetail detail;

    DetailActionClickListener(LXActivityTodoDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.showTreatDialog();
    }
}
