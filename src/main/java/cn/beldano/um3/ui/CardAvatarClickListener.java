/*
 * Handles a tap on the avatar in Personal_Card. On the user's own card (isSelfCard) it asks
 * whether to take the new photo from the album or the camera, using CardPhotoAlbumListener and
 * CardCameraListener, which reach the card through this listener's card field. On any other card
 * it shows the cached icon in IconViewActivity.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.message.IconViewActivity;

class CardAvatarClickListener implements View.OnClickListener {
    final Personal_Card card;

    CardAvatarClickListener(Personal_Card card) {
        this.card = card;
    }

    @Override
    public void onClick(View arg0) {
        if (this.card.isSelfCard) {
            // Without an SD card the source chooser is skipped and only a toast is shown.
            if (NetworkUtil.hasSdCard()) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this.card.context);
                alert.setTitle("提示");
                alert.setMessage("请选择头像来源");
                alert.setNeutralButton("从相册选一张", new CardPhotoAlbumListener(this));
                alert.setNegativeButton("从相机拍一张", new CardCameraListener(this));
                alert.show();
                return;
            }
            UiUtils.showShortToast(this.card.context, "需要SD卡支持但是您的系统没有SD卡");
            return;
        }
        // The bitmap is read from iconLoader by the card's umid and travels in the intent extra
        // "data".
        Bitmap btp = this.card.app.iconLoader.getIcon(this.card.umid);
        Intent intent = new Intent(this.card.context, IconViewActivity.class);
        intent.putExtra("data", btp);
        this.card.startActivity(intent);
    }
}
