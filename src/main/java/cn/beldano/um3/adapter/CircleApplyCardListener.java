/*
 * Opens a personal card for the sender shown in a type 1 apply row. It records the row in
 * Message_Request.selectedCirclePos, then builds a Personal_Card intent with getReason as the name
 * and getStatus as the umid, and hands it to MultiCardLauncher.startCard.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.um3.ui.message.Message_Request;
import cn.beldano.umlx.card.MultiCardLauncher;

class CircleApplyCardListener implements View.OnClickListener {
    private final CircleApply apply;
	private final int position;
	final CircleApplyAdapter adapter;

    CircleApplyCardListener(CircleApplyAdapter adapter, int position, CircleApply apply) {
        this.adapter = adapter;
        this.position = position;
        this.apply = apply;
    }

    @Override
    public void onClick(View view) {
        Message_Request.selectedCirclePos = position;
        Intent intent = new Intent(adapter.context, Personal_Card.class);
        intent.putExtra(Personal_Card.EXTRA_TAG, "circleboardnew");
        intent.putExtra("name", apply.getReason());
        intent.putExtra("umid", apply.getStatus());
        intent.putExtra("LXMultiCardPathName", "圈子");
        // getPhone reaches startCard only as an argument; it is never put into the intent extras.
        MultiCardLauncher.startCard(adapter.context, intent, apply.getReason(), apply.getPhone(), apply.getStatus());
    }
}
