package cn.beldano.um3.ui.message;

import android.view.View;

import cn.beldano.um3.toolKits.Logger;

class InputFocusListener implements View.OnFocusChangeListener {
    final SendPersonalCard card;

    InputFocusListener(SendPersonalCard sendPersonalCard) {
        this.card = sendPersonalCard;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        Logger.printToStdout("onFocusChange hasFocus:" + hasFocus);
        // On losing focus, leftover typed text becomes a contact. The edit panel goes GONE and
        // the tips panel becomes VISIBLE.
        if (!hasFocus) {
            String text = this.card.contactInput.getText().toString();
            if (!"".equals(text)) {
                this.card.addContact(text, text, 0, false);
                this.card.contactInput.setText("");
            }
            this.card.editPanel.setVisibility(View.GONE);
            this.card.tipsPanel.setVisibility(View.VISIBLE);
            this.card.editMode = false;
            this.card.updateTipsText();
            return;
        }
        // Gaining focus only sets editMode.
        this.card.editMode = true;
    }
}
