/*
 * Save-contact handler that asks whether to save to local contacts. "Yes" hands over to
 * SaveContactConfirmListener, which reaches the card through this listener, and "no" only closes
 * the dialog.
 */
package cn.beldano.umlx.ui;

import android.app.AlertDialog;
import android.view.View;

class SaveContactClickListener implements View.OnClickListener {
    final LXMultiCardPersonalCard card;

    SaveContactClickListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(card.context);
        builder.setTitle("提示");
        builder.setMessage("是否将保存到本地通讯录？");
        builder.setPositiveButton("是",
                new SaveContactConfirmListener(this));
        builder.setNeutralButton("否", null);
        builder.show();
    }

}
