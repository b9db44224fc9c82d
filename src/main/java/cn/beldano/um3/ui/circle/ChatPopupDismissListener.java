/*
 * Resets the chat's right toggle when its popup closes. When popupState is 1 it also leaves the
 * screen through onBackPressed.
 */
package cn.beldano.um3.ui.circle;

import android.widget.PopupWindow;

class ChatPopupDismissListener implements PopupWindow.OnDismissListener {
        final Circle_Chat chat;

        ChatPopupDismissListener(final Circle_Chat chat) {
                this.chat = chat;
        }

        public void onDismiss() {
                chat.rightToggle.setChecked(false);
                // Any other popupState only unchecks the toggle.
                if (chat.popupState == 1) {
                        chat.onBackPressed();
                }
        }
    }
