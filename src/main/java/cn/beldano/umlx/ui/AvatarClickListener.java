/*
 * Handles a tap on the card's avatar. On the user's own card it shows a dialog for choosing
 * between picking an album image and taking a photo; each choice is a dialog listener that holds
 * this listener to reach the card. On anyone else's card it opens IconViewActivity with their
 * cached icon.
 */
package cn.beldano.umlx.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.ui.message.IconViewActivity;
import cn.beldano.umlx.card.Toaster;

class AvatarClickListener implements View.OnClickListener {
    final LXMultiCardPersonalCard card;

    AvatarClickListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        if(this.card.isSelf) {
            // Both avatar sources need external storage, so without an SD card only a short toast
            // is shown.
            if(NetworkUtil.isSdCardAvailable()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.card.context);
                builder.setTitle("提示");
                builder.setMessage("请选择头像来源");
                builder.setNeutralButton("从相册选一张", new PickAlbumDialogListener(this));
                builder.setNegativeButton("从相机拍一张", new TakePhotoDialogListener(this));
                builder.show();
            } else {
                Toaster.showShort(this.card.context, "需要SD卡支持但是您的系统没有SD卡");
            }
        } else {
            Bitmap icon = this.card.app.iconLoader.getIcon(this.card.umid);
            Intent intent = new Intent(this.card.context, IconViewActivity.class);
            intent.putExtra("data", icon);
            this.card.startActivity(intent);
        }
    }
}
