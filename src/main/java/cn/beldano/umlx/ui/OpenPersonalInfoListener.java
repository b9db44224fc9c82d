/*
 * Opens the personal-info editor, passing the card's personalInfor object and the cached self
 * phone number as extras. Entry 0 of PersonalCardItemClickListener starts the same screen with the
 * same extras.
 */
package cn.beldano.umlx.ui;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.ui.PersonalInfor_Edit_New2;

class OpenPersonalInfoListener implements View.OnClickListener {
    final LXMultiCardPersonalCard card;

    OpenPersonalInfoListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.card.context, PersonalInfor_Edit_New2.class);
        intent.putExtra("personalInfor", this.card.personalInfor);
        intent.putExtra("mobilephone", UMerCache.getInstance().getSelf().getPhoneNumber());
        this.card.startActivity(intent);
    }
}
