/*
 * Shows the detail screen's popup menu anchored at the clicked view; DetailMenuItemClickListener
 * handles the chosen entry and dismisses the menu.
 */
package cn.beldano.umlx.ui.todo;

import android.view.View;

class DetailButtonClickListener implements View.OnClickListener {
    final LXActivityTodoDetail detail;

    DetailButtonClickListener(LXActivityTodoDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.popupMenu.show(v);
    }
}
