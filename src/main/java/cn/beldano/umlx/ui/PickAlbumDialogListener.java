/*
 * Album button of the avatar-source dialog: opens TakePhotoActivity with the "select" extra set to
 * true, which the camera button omits. It reaches the context through the avatar listener.
 */
package cn.beldano.umlx.ui;

import android.content.DialogInterface;
import android.content.Intent;

import cn.beldano.um3.ui.TakePhotoActivity;

class PickAlbumDialogListener implements DialogInterface.OnClickListener {
    final AvatarClickListener parent;

    PickAlbumDialogListener(AvatarClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.parent.card.context, TakePhotoActivity.class);
        intent.putExtra("select", true);
        this.parent.card.startActivity(intent);
    }
}
