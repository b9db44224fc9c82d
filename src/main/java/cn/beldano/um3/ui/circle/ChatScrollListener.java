/*
 * Hides the chat keyboard whenever the message list's scroll state changes. Per-frame scroll
 * positions are ignored.
 */
package cn.beldano.um3.ui.circle;

import android.widget.AbsListView;

class ChatScrollListener implements AbsListView.OnScrollListener {
        final Circle_Chat chat;

        ChatScrollListener(final Circle_Chat chat) {
                this.chat = chat;
        }

        public void onScroll(AbsListView view, int firstVisibleItem,
                        int visibleItemCount, int totalItemCount) {

        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This runs on every state change, including the return to idle, not only when
                // scrolling starts.
                chat.hideKeyboard();
        }
    }
