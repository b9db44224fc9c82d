/*
 * On a touch, calls showContactList(v, false) while the adapter has no rows. It returns false, so
 * the touch is not consumed and still reaches the view's normal handling.
 */
package cn.beldano.um3.ui;

import android.view.MotionEvent;
import android.view.View;

class ContactListTouchListener implements View.OnTouchListener {

  final CreateMessageActivity_New1 activity;

  ContactListTouchListener(CreateMessageActivity_New1 activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (activity.contactAdapter.getCount() <= 0)
      activity.showContactList(v, false);
    return false;
  }
}
