/*
 * Inserts the chosen emoji code at the input cursor and closes the emoji grid. It then puts the
 * soft keyboard back the way chat.keyboardShown records it.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

// 表情选择监听
class ChatEmojiClickListener implements AdapterView.OnItemClickListener {

        final Circle_Chat chat;
        ChatEmojiClickListener(Circle_Chat chat) {
                this.chat = chat;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position,
                        long id) {
                // The grid position indexes app.expressionList directly, so the grid adapter must
                // list expressions in the same order.
                HashMap<String, Object> viewData = chat.app.expressionList
                                .get(position);
                // getSelectionStart gives the cursor position, so the text is inserted there
                // rather than appended. When text is selected, the code goes in front of the
                // selection.
                int currentPosition = chat.inputEdit.getSelectionStart();
                chat.inputEdit.getText().insert(currentPosition,
                                chat.app.formatExpressionText((String) viewData.get("expressionCode")));
                chat.expressionGrid.setVisibility(View.GONE);
                chat.expressionShown = false;

                // The keyboard is reopened only if it was open before the grid appeared; otherwise
                // it stays hidden.
                if (chat.keyboardShown) {
                        chat.inputMethodManager.showSoftInput(chat.getCurrentFocus(), 0);
                } else {
                        chat.inputMethodManager.hideSoftInputFromWindow(
                                        chat.getCurrentFocus().getWindowToken(), 0);
                }
        }
    }
