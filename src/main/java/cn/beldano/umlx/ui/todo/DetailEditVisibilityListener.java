package cn.beldano.umlx.ui.todo;

import android.view.View;

import cn.beldano.um3.data.UMerCache;

class DetailEditVisibilityListener implements View.OnClickListener {
    final LXActivityTodoDetail detail;

    DetailEditVisibilityListener(LXActivityTodoDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Only the creator may edit, and only while the status is neither 1 nor 3. Otherwise the
        // tap does nothing.
        if (UMerCache.getInstance().getSelf().getUmid() == detail.ltb.getCreateumid()) {
            if (detail.ltb.getStatus() != 1
                    && detail.ltb.getStatus() != 3)
            {
                detail.startEditActivity();
            }

        }
    }
}
