package cn.beldano.um3.ui.message;

import android.view.View;

class ShowInputClickListener implements View.OnClickListener {
    final SendPersonalCard card;

    ShowInputClickListener(SendPersonalCard sendPersonalCard) {
        this.card = sendPersonalCard;
    }

    public void onClick(View v) {
        // The edit panel is shown, the tips panel hidden,
        // then the input takes focus.
        this.card.editPanel.setVisibility(View.VISIBLE);
        this.card.tipsPanel.setVisibility(View.GONE);
        this.card.contactInput.requestFocus();
        this.card.editMode = true;
        this.card.onFocusChanged(v, true);
    }
}
