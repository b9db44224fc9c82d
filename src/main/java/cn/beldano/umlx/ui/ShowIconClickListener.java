/*
 * Fetches the bitmap for the card's umid from the app's icon loader and passes it as the "data"
 * extra to IconViewActivity. AvatarClickListener does the same for other users' cards.
 */
package cn.beldano.umlx.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import cn.beldano.um3.ui.message.IconViewActivity;

class ShowIconClickListener implements View.OnClickListener {
    final LXMultiCardPersonalCard card;

    ShowIconClickListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        Bitmap icon = this.card.app.iconLoader.getIcon(this.card.umid);
        Intent intent = new Intent(this.card.context, IconViewActivity.class);
        intent.putExtra("data", icon);
        this.card.startActivity(intent);
    }
}
