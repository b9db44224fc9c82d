/*
 * Turns a tap on a contact list row into a recipient. It copies the row's user name, umid and
 * number into the activity's contact fields, adds them to the recipient list and then runs the
 * activity's post-choice step.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.User;

/**
 * 在联系人列表点击某一项
 */
class ContactListItemClickListener implements AdapterView.OnItemClickListener {

  final CreateMessageActivity_New1 activity;

  ContactListItemClickListener(CreateMessageActivity_New1 activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Clears the typed search text before the chosen contact is added.
    activity.recipientEdit.setText("");

    User p = activity.contactAdapter.getUser(position);
     activity.contactName = p.getName();
     activity.contactUmid = p.getFourth().getUmid();
     activity.contactNumber = p.getFourth().getNumber();

     activity.addRecipient( activity.contactName,  activity.contactNumber,  activity.contactUmid);

     // The chosen flag is raised after addRecipient and before afterContactChosen runs, in that
     // order.
     activity.contactChosen = true;
     activity.afterContactChosen();
  }

}
