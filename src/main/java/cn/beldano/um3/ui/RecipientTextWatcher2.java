/*
 * Watches the recipient input box. It turns a typed separator into a recipient chip, drives the
 * contact suggestion list and clears the selected contact when the user edits by hand.
 * beforeTextChanged records the old text in previousText and resets chip highlighting.
 * afterTextChanged compares the new text against it. Searches on text without a comma are
 * debounced through messageHandler what=6, which SendMessageHandler passes to
 * contactAdapter.startSearch. The textChangedByCode flag lets code change the text without wiping
 * the contact fields, and it applies to one change only.
 */
package cn.beldano.um3.ui;

import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.view.FlowLayout;

 class RecipientTextWatcher2 implements TextWatcher {

    final CreateMessageActivity_New1 activity;

    RecipientTextWatcher2(final CreateMessageActivity_New1 activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        String content = s.toString();

        // Only growth is examined: the tail past the old length is tested against the separators.
        // For example "1380" becoming "1380 " gives the tail " ", so "1380" is added.
        int length = activity.previousText.length();
        if (length < content.length()) {
            String end = content.substring(length);
            if (" ".equals(end)) {
                System.out.println("space");
                // The length check skips a separator typed into an empty box, for example content
                // " ", so no empty recipient is created.
                if (content.length() > 1) {
                    String contact = content.substring(0,
                            content.length() - 1);
                    activity.addRecipient(contact, contact,
                            0);
                }
                // Clearing the box runs this watcher again with empty text. That nested pass hides
                // the list, and then this outer pass continues with the already-cleared text read
                // below.
                activity.recipientEdit.setText("");
            } else if ("\r".equals(end) || "\n".equals(end)) {
                System.out.println("enter");
                if (content.length() > 1) {
                    String contact = content.substring(0,
                            content.length() - 1);
                    activity.addRecipient(contact, contact,
                            0);
                }
                activity.recipientEdit.setText("");
            } else if (",".equals(end)|| "，".equals(end)) {
                System.out.println(",");
                if (content.length() > 1) {
                    String contact = content.substring(0,
                            content.length() - 1);
                    activity.addRecipient(contact, contact,
                            0);
                }
                activity.recipientEdit.setText("");
            }
        }

        // The text is read again from the view rather than from content, because the separator
        // handling above may have just emptied it.
        String str = activity.recipientEdit.getText().toString();
        int textLength = str.length();
        if (textLength > 0) {
            activity.viewHolder.contactsList.setVisibility(View.VISIBLE);
            // With a comma, only the part after the last comma is searched, at once and without
            // debounce; for example "a,b,13" searches "13".
            int index = str.lastIndexOf(",");
            if (index != -1) {

                // Text ending in ">" is treated as a finished entry, so no search is run. The list
                // then stays visible only while no contact number is selected.
                if (textLength > 0 && !str.endsWith(">")) {
                    activity.viewHolder.contactsList.setVisibility(View.VISIBLE);
                    if (index + 1 < str.length()) {
                        str = str.substring(index + 1, str.length());
                        if (str.length() > 0) {
                            Logger.error("new number:->" + str);
                            activity.contactAdapter.startSearch(str, false);
                        }
                    }
                } else {
                    if ("".equals(activity.contactNumber)) {
                        activity.viewHolder.contactsList.setVisibility(View.VISIBLE);
                    } else {
                        activity.viewHolder.contactsList.setVisibility(View.INVISIBLE);
                    }
                }

            } else {
                if (textLength > 0 && !str.endsWith(">")) {
                    activity.viewHolder.contactsList.setVisibility(View.VISIBLE);
                    if (activity.contactAdapter != null) {
                        // Any running search is cancelled and pending what=6 messages removed, so
                        // typing "13" and then "138" within 200 ms triggers a single search for
                        // "138".
                        activity.contactAdapter.searchTask.cancel(true);
                    }
                    activity.messageHandler.removeMessages(6);
                    Message msg = activity.messageHandler.obtainMessage();
                    msg.what = 6;
                    msg.obj = str;
                    activity.messageHandler.sendMessageDelayed(msg, 200);
                } else {
                    if ("".equals(activity.contactNumber)) {
                        activity.viewHolder.contactsList.setVisibility(View.VISIBLE);
                    } else {
                        activity.viewHolder.contactsList.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            // With empty text the list is removed from layout (GONE) when no contact is selected;
            // otherwise it is only made INVISIBLE.
            if ("".equals(activity.contactNumber)) {
                activity.viewHolder.contactsList.setVisibility(View.GONE);
            } else {
                activity.viewHolder.contactsList.setVisibility(View.INVISIBLE);
            }
        }

        // A user edit invalidates the previously chosen contact, so umid, name and number are
        // reset. The flag is then cleared, so it protects exactly one change made by code.
        if (!activity.textChangedByCode) {
            activity.contactUmid = 0;
            activity.contactName = "";
            activity.contactNumber = "";
        }
        activity.textChangedByCode = false;

    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Any edit deselects the current chip and clears the highlight on the second-to-last child
        // of the flow, which is the last chip when the input box sits last.
        activity.chipSelected = false;
        FlowLayout layout = activity.recipientFlow;
        int childCount = layout.getChildCount();
        if (childCount > 1) {
            layout.getChildAt(childCount - 2).setBackgroundColor(Color.TRANSPARENT);
        }
        activity.previousText = s.toString();

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
