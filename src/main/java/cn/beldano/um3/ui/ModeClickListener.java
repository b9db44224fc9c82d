package cn.beldano.um3.ui;

import android.view.View;

/**
 * In the enterprise view, refreshes the popup from the current admin flag and shows moreMenu
 * anchored on the bottom bar's right button. In any other view the click goes to
 * secondClickListener.
 */
class ModeClickListener implements View.OnClickListener {
    final AddressBookActivity_Ver3 activity;

    ModeClickListener(AddressBookActivity_Ver3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.showingEnterprise) {
            activity.showPopupMenu(activity.groupAdapter.isAdmin);
            activity.moreMenu.show(activity.bottomBar.rightButton);
        } else {
            activity.secondClickListener.onClick(v);
        }
    }
}
