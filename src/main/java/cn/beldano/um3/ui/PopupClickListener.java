package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.ui.view.AddressPopupMenu;

/**
 * Hides the keyboard, then builds a fresh AddressPopupMenu on every click and stores it in
 * pausableView. It wires the menu's dismiss callback and item clicks, switches the title to its
 * open state and shows the menu anchored on the clicked view.
 */
class PopupClickListener implements View.OnClickListener {
    final AddressBookActivity_Ver3 activity;

    PopupClickListener(AddressBookActivity_Ver3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSoftInputVisible(v, false);
        activity.pausableView = new AddressPopupMenu(activity.context);
        activity.pausableView.setCallback(new PopupDismissListener(this));
        activity.pausableView.list.setOnItemClickListener(activity.itemClickListener);
        activity.updateTitle(true);
        activity.pausableView.show(v);
    }
}
