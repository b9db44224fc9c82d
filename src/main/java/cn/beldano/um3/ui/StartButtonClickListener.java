/*
 * Guide page button handler: a click on the view with id startBtn finishes the guide activity, and
 * clicks from any other view are ignored.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.R;

class StartButtonClickListener implements View.OnClickListener {
    final GuidePageActivity activity;

    StartButtonClickListener(GuidePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startBtn:
                activity.finish();
                break;
        }
    }
}
