/*
 * Close button handler for the message detail screen. It clears the detail's menu and keyboard
 * flags, then runs its back handling and finishes it.
 */
package cn.beldano.umlx.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final LXMultiMessageDetail detail;

    CloseClickListener(LXMultiMessageDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        // 设置成false
        detail.menuShown = false;
        detail.keyboardShown = false;
        detail.onBackPressed();
        detail.finish();
    }
}
