/*
 * Camera button of the avatar-source dialog: starts TakePhotoActivity without the "select" extra
 * that the album button adds. It uses the card reached through the parent avatar listener.
 */
package cn.beldano.umlx.ui;

import android.content.DialogInterface;
import android.content.Intent;

import cn.beldano.um3.ui.TakePhotoActivity;

class TakePhotoDialogListener implements DialogInterface.OnClickListener {
    final AvatarClickListener parent;

    TakePhotoDialogListener(AvatarClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.parent.card.context, TakePhotoActivity.class);
        this.parent.card.startActivity(intent);
    }
}
