/*
 * Handles a three-entry popup menu on Personal_Card. Position 0 opens PersonalInfor_Edit_New2 as
 * CardEditClickListener does, 1 runs sendListener and 2 runs addListener; any other position only
 * closes the menu.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.UMerCache;

class CardOptionItemListener implements AdapterView.OnItemClickListener {
    final Personal_Card card;

    CardOptionItemListener(Personal_Card card) {
        this.card = card;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        // The menu is dismissed before any action, so the launched screen or listener starts with
        // it closed.
        this.card.popupMenu.dismiss();
        switch (position) {
            case 0: {
                Intent intent = new Intent(this.card.context, PersonalInfor_Edit_New2.class);
                intent.putExtra("personalInfor", this.card.personalInfor);
                intent.putExtra("mobilephone", UMerCache.getInstance().getSelf().getPhone());
                this.card.startActivity(intent);
                break;
            }
            case 1:
                this.card.sendListener.onClick(arg1);
                break;
            case 2:
                this.card.addListener.onClick(arg1);
                break;
        }
    }
}
