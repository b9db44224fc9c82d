/*
 * Handles the personal card's popup menu: after dismissing it, entry 0 opens the profile editor,
 * entry 1 shares and entry 2 invites; other positions do nothing.
 */
package cn.beldano.umlx.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.ui.PersonalInfor_Edit_New2;

class PersonalCardItemClickListener implements AdapterView.OnItemClickListener {
    final LXMultiCardPersonalCard card;

    PersonalCardItemClickListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.card.popupMenu.dismiss();
        switch(position) {
            case 0:
                // Passes the same extras as OpenPersonalInfoListener: the card's personalInfor and
                // the self phone number from UMerCache.
                Intent intent = new Intent(this.card.context, PersonalInfor_Edit_New2.class);
                intent.putExtra("personalInfor", this.card.personalInfor);
                intent.putExtra("mobilephone", UMerCache.getInstance().getSelf().getPhoneNumber());
                this.card.startActivity(intent);
                return;
            case 1:
                // Share and invite reuse the card's shared listeners, with the tapped row as the
                // view.
                this.card.shareListener.onClick(view);
                return;
            case 2:
                this.card.inviteListener.onClick(view);
                return;
            default:
        }
    }
}
