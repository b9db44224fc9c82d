/*
 * Click handler that starts the flow statistics screen, FlowStatActivity2, from the Others
 * activity with no extras.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

class OthersFlowStatClickListener implements View.OnClickListener {
    final OthersActivity activity;

    OthersFlowStatClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FlowStatActivity2.class);
        activity.startActivity(intent);
    }

}
