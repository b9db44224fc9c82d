/*
 * Dialog option that starts TakePhotoActivity from the activity held by its
 * AvatarSourceClickListener owner, using that activity's context for the intent.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;

class TakePhotoClickListener implements DialogInterface.OnClickListener {
    final AvatarSourceClickListener owner;

    TakePhotoClickListener(AvatarSourceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(owner.activity.context, TakePhotoActivity.class);
        owner.activity.startActivity(intent);
    }
}
