/*
 * Forwards a click on its view to the message activity's onBackPressed, so the button acts like
 * the system back key.
 */
package cn.beldano.um3.ui;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {

  final CreateMessageActivity_New activity;

  BackClickListener2(CreateMessageActivity_New activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }

}
