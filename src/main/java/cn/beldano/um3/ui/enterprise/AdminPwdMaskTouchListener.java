/*
 * Shows the admin password while its mask image is held down and masks it again on release.
 */
package cn.beldano.um3.ui.enterprise;

import android.view.MotionEvent;
import android.view.View;

class AdminPwdMaskTouchListener implements
        android.view.View.OnTouchListener {

    final ConfigEnterpriseViews views;

    AdminPwdMaskTouchListener(ConfigEnterpriseViews views) {
        this.views = views;
    }

    /**
     * The password shows only while pressed.
     */
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            views.activity.setPasswordVisible(views.adminPwdEdit, true);
        else if (event.getAction() == MotionEvent.ACTION_UP)
            views.activity.setPasswordVisible(views.adminPwdEdit, false);
        // Returning true consumes ACTION_DOWN, which is what lets the later ACTION_UP of the same
        // gesture reach this listener.
        return true;
    }
}
