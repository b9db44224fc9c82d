/*
 * Focus handler for the message input. When focus arrives it shows the soft keyboard, hides the
 * expression grid, and sets menuShown and keyboardShown to match.
 */
package cn.beldano.umlx.ui;

import android.view.View;

import cn.beldano.um3.toolKits.Logger;

class InputFocusListener implements View.OnFocusChangeListener {
    final LXMultiMessageDetail detail;

    InputFocusListener(LXMultiMessageDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Logger.error("onFocusChange>>>" + hasFocus);

        // Losing focus only logs; the flags and the grid keep their last state.
        if (hasFocus) {
            // 显示软键盘
            detail.inputMethodManager
                    .showSoftInput(detail.getCurrentFocus(),
                            0);
            // 切换到默认终键盘
            detail.expressionGrid.setVisibility(View.GONE);
            detail.menuShown = false;
            detail.keyboardShown = true;
        }
    }
}
