package cn.beldano.um3.ui;

import cn.beldano.um3.ui.view.MenuCallback;

/**
 * When the popup closes, resets the title and unregisters whichever menu activity.pausableView
 * holds at that moment, undoing PopupClickListener's setup.
 */
class PopupDismissListener implements MenuCallback {
    final PopupClickListener owner;

    PopupDismissListener(PopupClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void close() {
        owner.activity.updateTitle(false);
        owner.activity.pausableView.unregister();
    }
}
