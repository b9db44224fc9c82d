/*
 * Starts MutilSelectPeopleActivity for a result, with the title extra "选择联系人" and type false. The
 * result comes back to SendPersonalCard under MutilSelectPeopleActivity.REQUEST_CODE.
 */
package cn.beldano.um3.ui.message;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.ui.MutilSelectPeopleActivity;

class SelectContactsClickListener implements View.OnClickListener {
    final SendPersonalCard card;

    SelectContactsClickListener(SendPersonalCard sendPersonalCard) {
        this.card = sendPersonalCard;
    }

    public void onClick(View v) {
        Intent multiSelectIntent = new Intent(this.card.context, MutilSelectPeopleActivity.class);
        multiSelectIntent.putExtra("title", "选择联系人");
        multiSelectIntent.putExtra("type", false);
        this.card.startActivityForResult(multiSelectIntent, MutilSelectPeopleActivity.REQUEST_CODE);
    }
}
