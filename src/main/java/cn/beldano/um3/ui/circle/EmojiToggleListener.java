/*
 * Toggles the expression grid between GONE and VISIBLE and keeps the chat's expressionShown flag
 * in step.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

/**
 * Toggles the expression panel; hides the soft keyboard when the panel opens.
 */
class EmojiToggleListener implements View.OnClickListener {

    final Circle_Chat chat;

    EmojiToggleListener(Circle_Chat chat) {
        this.chat = chat;
    }

    public void onClick(View v) {
        if (this.chat.expressionGrid.getVisibility() == View.GONE) {
            this.chat.expressionGrid.setVisibility(View.VISIBLE);
            this.chat.expressionShown = true;
            // Opening the grid hides the soft keyboard via the decor view's window token and
            // clears softInputShown; closing the grid leaves the keyboard alone.
            this.chat.inputMethodManager.hideSoftInputFromWindow(this.chat.getWindow().getDecorView().getWindowToken(), 0);
            this.chat.softInputShown = false;
            return;
        }
        this.chat.expressionGrid.setVisibility(View.GONE);
        this.chat.expressionShown = false;
    }
}
