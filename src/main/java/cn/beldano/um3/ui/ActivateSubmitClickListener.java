package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.toolKits.UiUtils;

/**
 * Submit button handler: unless a submission is already running, it resets the activity state to
 * 0, then submits only if the agreement box is checked and otherwise shows a toast asking the user
 * to agree.
 */
class ActivateSubmitClickListener implements View.OnClickListener {
    final ActivateActivity activity;

    ActivateSubmitClickListener(ActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.submitting) {
            activity.state = 0;
            if (activity.agreementCheckBox.isChecked()) {
                activity.submit();
            }
            else {
                UiUtils.showShortToast(activity.context, "你还没有同意用户协议");
            }
        }
    }
}
