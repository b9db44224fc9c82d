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
     * Action 0 is ACTION_DOWN and 1 is ACTION_UP, so the password shows only while pressed.
     */
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == 0)
            views.activity.setPasswordVisible(views.adminPwdEdit, true);
        else if (event.getAction() == 1)
            views.activity.setPasswordVisible(views.adminPwdEdit, false);
        // Returning true consumes the gesture.
        return true;
    }
}
