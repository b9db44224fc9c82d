/*
 * Opens Personal_Card for the card's personalInfo. If its phone equals the user's own number from
 * UMerCache, the intent carries only the tag "othersactivity". Otherwise it carries "sendcard"
 * plus personalInfo as the "data" extra.
 */
package cn.beldano.um3.ui.message;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.ui.Personal_Card;

class PersonalCardClickListener implements View.OnClickListener {
    final SendPersonalCard card;

    PersonalCardClickListener(SendPersonalCard sendPersonalCard) {
        this.card = sendPersonalCard;
    }

    public void onClick(View v) {
        Intent cardIntent = new Intent(this.card.context, Personal_Card.class);
        String self = UMerCache.getInstance().getSelf().getNumber();
        String target = this.card.personalInfo.getPhone();
        // A null target phone counts as a different person's card.
        if (self.equals(target)) {
            cardIntent.putExtra(Personal_Card.EXTRA_TAG, "othersactivity");
        } else {
            cardIntent.putExtra(Personal_Card.EXTRA_TAG, "sendcard");
            cardIntent.putExtra("data", this.card.personalInfo);
        }
        this.card.startActivity(cardIntent);
    }
}
