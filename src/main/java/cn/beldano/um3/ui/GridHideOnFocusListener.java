/*
 * Makes the expression grid INVISIBLE, keeping its layout space, whenever the watched view gains
 * focus. Losing focus changes nothing.
 */
package cn.beldano.um3.ui;

import android.view.View;

class GridHideOnFocusListener implements View.OnFocusChangeListener {

  final CreateMessageActivity_New1 activity;

  GridHideOnFocusListener(CreateMessageActivity_New1 activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (true == hasFocus)
      activity.viewHolder.expressionGrid.setVisibility(View.INVISIBLE);
  }
}
