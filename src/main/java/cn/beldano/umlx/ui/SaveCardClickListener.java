/*
 * Save button handler that asks whether to save the card to local contacts. "Yes" runs
 * SaveCardConfirmListener with this listener as its owner, and "no" only closes the dialog.
 */
package cn.beldano.umlx.ui;

import android.app.AlertDialog;
import android.view.View;

class SaveCardClickListener implements View.OnClickListener {
    final LXMultiCardPersonalCard card;

    SaveCardClickListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(card.context);
        builder.setTitle("提示");
        builder.setMessage("是否将保存到本地通讯录？");
        builder.setPositiveButton("是",
                new SaveCardConfirmListener(this));
        builder.setNeutralButton("否", null);
        builder.show();
    }
}
