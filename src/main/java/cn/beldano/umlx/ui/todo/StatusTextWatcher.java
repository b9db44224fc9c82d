package cn.beldano.umlx.ui.todo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards every edit of the status text to updateRemainingHint. The other two callbacks stay
 * empty.
 */
class StatusTextWatcher implements TextWatcher {

    final TreatStatusHolder statusHolder;

    StatusTextWatcher(TreatStatusHolder statusHolder) {
        this.statusHolder = statusHolder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        statusHolder.updateRemainingHint(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
