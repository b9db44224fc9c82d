/*
 * Opens PersonalInfor_Edit_New2 with the card's personalInfor and the phone of UMerCache's self
 * entry. This is the same launch as position 0 in CardOptionItemListener.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.UMerCache;

class CardEditClickListener implements View.OnClickListener {
    final Personal_Card card;

    CardEditClickListener(Personal_Card card) {
        this.card = card;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(this.card.context, PersonalInfor_Edit_New2.class);
        intent.putExtra("personalInfor", this.card.personalInfor);
        intent.putExtra("mobilephone", UMerCache.getInstance().getSelf().getPhone());
        this.card.startActivity(intent);
    }
}
