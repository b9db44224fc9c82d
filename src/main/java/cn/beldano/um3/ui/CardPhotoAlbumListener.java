/*
 * Album choice of the avatar-source dialog from CardAvatarClickListener: it opens
 * TakePhotoActivity with the boolean extra "select" set to true, which the camera choice leaves
 * out.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;

class CardPhotoAlbumListener implements DialogInterface.OnClickListener {
    final CardAvatarClickListener parent;

    CardPhotoAlbumListener(CardAvatarClickListener cardAvatarClickListener) {
        this.parent = cardAvatarClickListener;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        Intent intent = new Intent(this.parent.card.context, TakePhotoActivity.class);
        intent.putExtra("select", true);
        this.parent.card.startActivity(intent);
    }
}
