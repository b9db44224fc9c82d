/*
 * Handles the accept button on a join-request row bound through JoinRequestHolder. It stores the
 * row position and accept mode on the shared adapter, hides both buttons so the choice cannot be
 * sent twice, then sends an apply message through MyApp's circleApplyProtocol.
 */
package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.CircleApply;

class ApplyAcceptButtonListener implements View.OnClickListener {
    private final CircleApply apply;
  
	private final JoinRequestHolder holder;
	private final int position;
	final CircleApplyAdapter adapter;

    ApplyAcceptButtonListener(CircleApplyAdapter adapter, int position, JoinRequestHolder holder, CircleApply apply) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.apply = apply;
    }

    @Override
    public void onClick(View view) {
    
        // Set on the adapter before the protocol call, so these fields already name this row and
        // choice when the message goes out.
        adapter.selectedPosition = position;
        adapter.acceptMode = true;
        
        holder.noButton.setVisibility(View.GONE);
        holder.yesButton.setVisibility(View.GONE);
        
        // Identical to the reject button's call except for the fourth argument: 0 here and 1
        // there.
        MyApp.instance.circleApplyProtocol.sendApply(6, apply.getMemberCount(), apply.getName(), 0, apply.getStatus());
    }
}
