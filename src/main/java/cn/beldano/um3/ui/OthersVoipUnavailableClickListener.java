/*
 * Click listener that only shows a long toast with the VoIP-unavailable prompt from the activity's
 * resources, and starts nothing else.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class OthersVoipUnavailableClickListener implements View.OnClickListener {
    final OthersActivity activity; // parent reference

    OthersVoipUnavailableClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UiUtils.showLongToast(activity, activity.getString(R.string.voip_cannot_use_prompt));
    }
}
