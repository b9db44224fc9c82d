/*
 * Switches MessageActivity between its conversation and circle tabs. It sets cursorMode to match
 * the checked button and loads the matching list, so item clicks index the right adapter; other
 * ids are ignored.
 */
package cn.beldano.um3.ui;

import android.widget.RadioGroup;

import cn.beldano.um3.R;

class MessageTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MessageActivity activity;

    MessageTabCheckedListener(MessageActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.fragment_msg:
            activity.cursorMode = true;
            activity.refreshCursorList();
            break;
        case R.id.fragment_circle:
            activity.cursorMode = false;
            activity.loadCircleMessages();
            break;
        }
    }
}
