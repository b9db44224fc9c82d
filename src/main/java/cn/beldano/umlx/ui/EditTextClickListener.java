/*
 * Tap handler for the message input box. It focuses the input, shows the soft keyboard, hides the
 * expression grid, and records that the keyboard is shown and the menu is closed.
 */
package cn.beldano.umlx.ui;

import android.view.View;

import cn.beldano.um3.toolKits.Logger;

class EditTextClickListener implements View.OnClickListener {
    final LXMultiMessageDetail detail;

    EditTextClickListener(LXMultiMessageDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // requestFocus runs inside the log call, so removing this log line would also remove the
        // focus request.
        Logger.warn("editText>>>setOnClickListener isgetFocus:"
                + detail.inputEdit.requestFocus());
        // 显示软键盘
        detail.inputMethodManager.showSoftInput(
                detail.getCurrentFocus(), 0);
        // 切换到默认终键盘
        detail.expressionGrid.setVisibility(View.GONE);
        detail.menuShown = false;
        detail.keyboardShown = true;
    }
}
