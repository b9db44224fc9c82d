/*
 * Opens the multi-select contact screen for CreateMessageActivity_New1, passing a title, a false
 * "type" extra and that screen's REQUEST_CODE, so the returned selection can be matched.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

class ContactPickerOpenListener implements View.OnClickListener {

  final CreateMessageActivity_New1 activity;

  ContactPickerOpenListener(CreateMessageActivity_New1 activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // 选择联系人
    Intent i = new Intent(activity.context, MutilSelectPeopleActivity.class);
    i.putExtra("title", "选择联系人");
    i.putExtra("type", false);
    activity.startActivityForResult(i, MutilSelectPeopleActivity.REQUEST_CODE);
  }

}
