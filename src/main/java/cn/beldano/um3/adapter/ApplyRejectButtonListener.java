/*
 * Handles the reject button on a join-request row bound through JoinRequestHolder. It stores the
 * row position on the shared adapter with acceptMode false, hides both buttons, then sends an
 * apply message through MyApp's circleApplyProtocol.
 */
package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.CircleApply;

class ApplyRejectButtonListener implements View.OnClickListener {
    private final CircleApply apply;
    private final JoinRequestHolder holder;
	private final int position;
	final CircleApplyAdapter adapter;

    ApplyRejectButtonListener(CircleApplyAdapter adapter, int position, JoinRequestHolder holder, CircleApply apply) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.apply = apply;
    }

    @Override
    public void onClick(View view) {
    
        adapter.selectedPosition = position;
        // false marks a rejection, and ApplyAcceptButtonListener writes true; both listeners share
        // the same adapter fields.
        adapter.acceptMode = false;
        
        holder.noButton.setVisibility(View.GONE);
        holder.yesButton.setVisibility(View.GONE);
        
        // Same call as the accept button except the fourth argument, which is 1 for reject.
        MyApp.instance.circleApplyProtocol.sendApply(6, apply.getMemberCount(), apply.getName(), 1, apply.getStatus());
    }
}
