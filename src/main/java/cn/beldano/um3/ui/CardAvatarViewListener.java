/*
 * Opens IconViewActivity with the card owner's icon, read from the app's iconLoader by umid and
 * passed as the bitmap extra "data". Unlike CardAvatarClickListener, it never offers to change the
 * photo.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import cn.beldano.um3.ui.message.IconViewActivity;

class CardAvatarViewListener implements View.OnClickListener {
    final Personal_Card card;

    CardAvatarViewListener(Personal_Card card) {
        this.card = card;
    }

    @Override
    public void onClick(View arg0) {
        Bitmap btp = this.card.app.iconLoader.getIcon(this.card.umid);
        Intent intent = new Intent(this.card.context, IconViewActivity.class);
        intent.putExtra("data", btp);
        this.card.startActivity(intent);
    }
}
