/*
 * Makes the contacts suggestion list INVISIBLE when the watched view gains focus, so the list
 * keeps its layout space. Losing focus has no effect.
 */
package cn.beldano.um3.ui;

import android.view.View;

class HintHideOnFocusListener implements View.OnFocusChangeListener {

  final CreateMessageActivity_New activity;

  HintHideOnFocusListener(CreateMessageActivity_New activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (true == hasFocus)
      activity.viewHolder.contactsList.setVisibility(View.INVISIBLE);
  }
}
