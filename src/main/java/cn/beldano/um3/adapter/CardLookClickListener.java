/*
 * Opens Personal_Card in "cardlook" mode for the captured message when its view is tapped. It
 * passes only the message URL as "content" and sends no number or date extras.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.ui.Personal_Card;

class CardLookClickListener
        implements android.view.View.OnClickListener {

    /**
     * The click's View argument is ignored; the target always comes from the message given to the
     * constructor.
     */
    public void onClick(View v) {
        Intent it = new Intent(owner.context,
                Personal_Card.class);
        it.putExtra("content", leftmsg.getUrl());
        it
                .putExtra(Personal_Card.EXTRA_TAG,
                        "cardlook");
        owner.context.startActivity(it);
    }

    private final MessageDetail leftmsg;
    final MessageDetailAdapter owner;

    CardLookClickListener(MessageDetailAdapter owner,
                          MessageDetail leftmsg) {
        this.owner = owner;
        this.leftmsg = leftmsg;
    }
}
