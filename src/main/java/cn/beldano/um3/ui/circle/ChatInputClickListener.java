/*
 * Puts the chat into typing mode when the input field is clicked. It shows the soft keyboard,
 * hides the emoji grid and updates both flags that other listeners use to restore input state.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class ChatInputClickListener implements View.OnClickListener {
        final Circle_Chat chat;

        ChatInputClickListener(final Circle_Chat chat) {
                this.chat = chat;
        }

        public void onClick(View view) {
                chat.inputMethodManager.showSoftInput(chat.getCurrentFocus(), 0);
                chat.expressionGrid.setVisibility(View.GONE);
                chat.expressionShown = false;
                // keyboardShown being true makes ChatEmojiClickListener reopen the keyboard after
                // an emoji is picked.
                chat.keyboardShown = true;
        }
    }
