/*
 * Handles the reject button on a RequestItemHolder row, which CircleApplyAdapter builds for type 1
 * items. Unless MyApp's loginState equals 2, it shows a no-network toast and stops. Otherwise it
 * records the row position with acceptMode false, sends the apply message and hides both buttons.
 */
package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.RequestItemHolder;

class ApplyRejectListener implements View.OnClickListener {
    private final CircleApply apply;
    private final RequestItemHolder cell;
	private final int position;
	final CircleApplyAdapter adapter;

    ApplyRejectListener(CircleApplyAdapter adapter, int position, CircleApply apply, RequestItemHolder cell) {
        this.adapter = adapter;
        this.position = position;
        this.apply = apply;
        this.cell = cell;
    }

    @Override
    public void onClick(View view) {
        // Any other loginState leaves the adapter state unchanged and sends nothing; the buttons
        // stay visible so the user can retry.
        if (MyApp.instance.loginState != 2) {
            UiUtils.showShortToast(adapter.context, adapter.context.getString(R.string.no_net_contect));
            return;
        }
        adapter.selectedPosition = position;
        adapter.acceptMode = false;
        // Differs from ApplyAcceptListener only in the fourth argument, 1 here. The name argument
        // is always an empty string.
        MyApp.instance.circleApplyProtocol.sendApply(2, apply.getMemberCount(), "", 1, apply.getStatus());
        cell.yesButton.setVisibility(View.INVISIBLE);
        cell.noButton.setVisibility(View.INVISIBLE);
    	System.out.println("Applycircleid" + apply.getMemberCount());
    }
}
