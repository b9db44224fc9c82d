/*
 * Camera choice of the avatar-source dialog built in CardAvatarClickListener: it opens
 * TakePhotoActivity without the "select" extra that CardPhotoAlbumListener sets for the album
 * choice.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;

class CardCameraListener implements DialogInterface.OnClickListener {
    final CardAvatarClickListener parent;

    CardCameraListener(CardAvatarClickListener cardAvatarClickListener) {
        this.parent = cardAvatarClickListener;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        Intent intent = new Intent(this.parent.card.context, TakePhotoActivity.class);
        this.parent.card.startActivity(intent);
    }
}
