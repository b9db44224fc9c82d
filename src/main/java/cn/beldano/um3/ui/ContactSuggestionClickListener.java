/*
 * Fills the recipient field from a tapped suggestion. The tapped user's name, umid and number are
 * stored on the activity, the number goes into the text as a comma-ended entry, and focus moves to
 * the message box. contactPicked is raised before setText because RecipientTextWatcher clears the
 * selected fields on any edit while that flag is false.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.User;

class ContactSuggestionClickListener implements AdapterView.OnItemClickListener {

  final CreateMessageActivity_New activity;

  ContactSuggestionClickListener(CreateMessageActivity_New activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    String ed =  activity.viewHolder.contactInput.getText().toString();
    // A trailing comma means the last entry is finished, so the number is appended, for example
    // "111," becomes "111,333,". Otherwise the unfinished fragment after the last comma is
    // replaced, so "111,22" becomes "111,333,".
    if (!ed.endsWith(",")) {
      {
        User p = activity.contactAdapter.users
                .get(position);
         activity.selectedName = p.getName();
         activity.selectedUmid = p.getFourth().getUmid();
         activity.selectedNumber = p.getFourth().getNumber();
         activity.contactPicked = true;
        // With no comma, or with empty text, the whole field becomes the number plus a trailing
        // comma, for example "22" becomes "333,".
        if (ed.length() > 0) {
          if (ed.contains(",")) {
            String n = ed.substring(0, ed
                    .lastIndexOf(","));
            activity.viewHolder.contactInput.setText(n + "," + activity.selectedNumber + ",");
          } else {
            activity.viewHolder.contactInput.setText( activity.selectedNumber + ",");
          }
        } else {
          activity.viewHolder.contactInput.setText( activity.selectedNumber + ",");
        }
        // Moves the cursor to the end, so further typing starts a new entry after the comma.
        activity.viewHolder.contactInput.setSelection(activity.viewHolder.contactInput
                .getText().toString().length());
        activity.viewHolder.messageInput.requestFocus();
      }
    } else {
      {
        User p = activity.contactAdapter.users
                .get(position);
         activity.selectedName = p.getName();
         activity.selectedUmid = p.getFourth().getUmid();
         activity.selectedNumber = p.getFourth().getNumber();
         activity.contactPicked = true;
        activity.viewHolder.contactInput.setText(ed + (activity.selectedNumber) + ",");
        activity.viewHolder.contactInput.setSelection(activity.viewHolder.contactInput
                .getText().toString().length());
        activity.viewHolder.messageInput.requestFocus();
      }
    }
  }

}
