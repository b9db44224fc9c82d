/*
 * Shows the call-log page's popup menu anchored at the tapped view; handling of the chosen entry
 * is done elsewhere.
 */
package cn.beldano.umlx.ui;

import android.view.View;

class CallLogViewClickListener implements View.OnClickListener {
    final CallLogOfViewPage page;

    CallLogViewClickListener(CallLogOfViewPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        this.page.popupMenu.show(view);
    }
}
