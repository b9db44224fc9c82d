/*
 * Starts the multi-select contact screen with a title and a false "type" extra. It uses that
 * screen's REQUEST_CODE, so the activity can recognise the returned selection.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

class ContactPickerClickListener implements View.OnClickListener {

  final CreateMessageActivity_New activity;

  ContactPickerClickListener(CreateMessageActivity_New activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
                //选择联系人
                Intent i = new Intent(activity.context,MutilSelectPeopleActivity.class);
                i.putExtra("title", "选择联系人");
                i.putExtra("type",false);
                activity.startActivityForResult(i, MutilSelectPeopleActivity.REQUEST_CODE);
  }

}
