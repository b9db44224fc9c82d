/*
 * Keeps a CircleSelectAdapter's checkedStates in step with one row's checkbox, keyed by the bound
 * user's level, so getView can restore the checked state when that row is drawn again.
 */
package cn.beldano.um3.adapter;

import android.widget.CompoundButton;

import cn.beldano.um3.data.User;

class CircleCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final User user;
    final CircleSelectAdapter adapter;

    CircleCheckListener(final CircleSelectAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches store the new state under the same key, so a later toggle overwrites the
        // earlier entry.
        if (isChecked) {
            adapter.checkedStates.put(user.getLevel(), true);
        } else {
            adapter.checkedStates.put(user.getLevel(), false);
        }
    }
}
