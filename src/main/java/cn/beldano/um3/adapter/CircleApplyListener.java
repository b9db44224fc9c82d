/*
 * Click handler for one circle-application row that answers it with flag 1. It sends a
 * personal-card protocol message with code 2 and flag 1, saves the answer, updates the adapter's
 * entry and redraws the list.
 */
package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.CircleApply;

class CircleApplyListener implements View.OnClickListener {
	final MessageRequestAdapter adapter;
	private final int position;
	private final CircleApply apply;

	CircleApplyListener(MessageRequestAdapter messageRequestAdapter, int position,
			CircleApply apply) {
		this.adapter = messageRequestAdapter;
		this.position = position;
		this.apply = apply;
	}
    @Override
    public void onClick(View v) {
		// Stores the clicked row's position in the adapter's unreadCount field before the list is
		// redrawn.
		adapter.unreadCount=position;
		MyApp.instance.personalCardProtocol.sendPersonalCardMessage(apply.getStatus(), 2, apply.getLevel(), "", "", 1);
		System.out.println("Applycircleid"+apply.getMemberCount());
		// The getStatus() value serves as the key for the sent message, the saved record and the
		// in-memory update, and all three carry the same flag 1.
		adapter.saveApplyRecord(adapter.context, apply.getStatus(),1);
		adapter.updateStatusById(apply.getStatus(),1);
		adapter.notifyDataSetChanged();
    }
}
