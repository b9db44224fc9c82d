package cn.beldano.um3.ui.message;

import android.view.View;

class ShowInputClickListener implements View.OnClickListener {
    final SendPersonalCard card;

    ShowInputClickListener(SendPersonalCard sendPersonalCard) {
        this.card = sendPersonalCard;
    }

    public void onClick(View v) {
        // 0 is View.VISIBLE and 8 is View.GONE: the edit panel is shown, the tips panel hidden,
        // then the input takes focus.
        this.card.editPanel.setVisibility(0);
        this.card.tipsPanel.setVisibility(8);
        this.card.contactInput.requestFocus();
        this.card.editMode = true;
        this.card.onFocusChanged(v, true);
    }
}
