/*
 * Copies the index reported by the view's index-change callback into the activity's selectedIndex
 * field, and does nothing else.
 */
package cn.beldano.um3.ui;

import cn.beldano.um3.ui.view.OnIndexChangeListener;

class MessageSelectListener implements OnIndexChangeListener {
    final MessageActivity activity;

    MessageSelectListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int newIndex) {
        activity.selectedIndex = newIndex;
    }
}
