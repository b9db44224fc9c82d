/*
 * Watches SendPersonalCard's contact input, turning typed text into contacts and driving a delayed
 * contact search. beforeTextChanged stores the text before each edit in cachedText.
 * afterTextChanged compares it with the new text to find what was appended. A trailing space, line
 * break or comma (ASCII or full-width) ends a contact entry. Searches are posted to uiHandler as
 * what=1 messages delayed 500 ms, and each one removes any pending one, so a search only runs
 * after a pause in typing.
 */
package cn.beldano.um3.ui.message;

import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

class ContactInputWatcher implements TextWatcher {
    final SendPersonalCard card;

    ContactInputWatcher(SendPersonalCard sendPersonalCard) {
        this.card = sendPersonalCard;
    }

    public void afterTextChanged(Editable s) {
        String string = s.toString();
        int subLen = this.card.cachedText.length();
        // Only growth is examined: endstr is the text appended since beforeTextChanged, so pasting
        // several characters at once gives an endstr longer than one, which matches no separator.
        if (subLen < string.length()) {
            String endstr = string.substring(subLen);
            if (" ".equals(endstr)) {
                System.out.println("space");
                // The length check skips a lone separator. For example, "ann " adds contact "ann",
                // while " " alone only clears the input. Clearing it means the search step below
                // reads empty text and hides the list.
                if (string.length() > 1) {
                    String subStr = string.substring(0, string.length() - 1);
                    this.card.addContact(subStr, subStr, 0, false);
                }
                this.card.contactInput.setText("");
            } else if ("\r".equals(endstr) || "\n".equals(endstr)) {
                System.out.println("enter");
                if (string.length() > 1) {
                    String subStr = string.substring(0, string.length() - 1);
                    this.card.addContact(subStr, subStr, 0, false);
                }
                this.card.contactInput.setText("");
            } else if (",".equals(endstr) || "，".equals(endstr)) {
                System.out.println(",");
                if (string.length() > 1) {
                    String subStr = string.substring(0, string.length() - 1);
                    this.card.addContact(subStr, subStr, 0, false);
                }
                this.card.contactInput.setText("");
            }
        }
        String searchText = this.card.contactInput.getText().toString();
        int length = searchText.length();
        // Each non-empty text change cancels the pending what=1 search and queues a new one. With
        // "ab" typed quickly, only the "ab" search survives the 500 ms delay.
        if (length > 0) {
            this.card.uiHandler.removeMessages(1);
            this.card.show(this.card.contactsList);
            Message msg = this.card.uiHandler.obtainMessage();
            msg.what = 1;
            msg.obj = searchText;
            // arg1 is 1 when the query grew since the last change and 0 when it shrank or kept its
            // length. SendCardHandler's what=1 case passes only obj on.
            if (length > this.card.lastSearchLength) {
                msg.arg1 = 1;
            } else {
                msg.arg1 = 0;
            }
            this.card.uiHandler.sendMessageDelayed(msg, 500);
        } else {
            this.card.hide(this.card.contactsList);
        }
        this.card.lastSearchLength = length;
    }

    /**
     * Runs before each change: it disarms deleteArmed, sets the second-to-last child of
     * contactArea to a transparent background, and saves the current text for afterTextChanged to
     * compare against.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.card.deleteArmed = false;
        int childCount = this.card.contactArea.getChildCount();
        if (childCount > 1) {
            this.card.contactArea.getChildAt(childCount - 2).setBackgroundColor(Color.TRANSPARENT);
        }
        this.card.cachedText = s.toString();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
