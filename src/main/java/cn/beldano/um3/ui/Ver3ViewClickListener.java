/*
 * Click handler that shows MessageActivity_Ver3's options popup anchored at the clicked view.
 */
package cn.beldano.um3.ui;

import android.view.View;

class Ver3ViewClickListener implements View.OnClickListener {
    final MessageActivity_Ver3 activity;

    Ver3ViewClickListener(MessageActivity_Ver3 activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.showOptionsPopup(v);
    }
}
