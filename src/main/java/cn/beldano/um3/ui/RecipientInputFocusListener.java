/*
 * On gaining focus, the field marks the keyboard as shown, hides the expression grid and moves the
 * cursor to the end. On losing focus, a comma closes the last entry when one is missing, so "123"
 * becomes "123,", while empty text is left alone.
 */
package cn.beldano.um3.ui;

import android.view.View;

class RecipientInputFocusListener implements View.OnFocusChangeListener {

  final CreateMessageActivity_New activity;

  RecipientInputFocusListener(CreateMessageActivity_New activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {

    if (true == hasFocus) {
      activity.expressionShown = false;
      activity.keyboardShown = true;

      activity.viewHolder.expressionGrid.setVisibility(View.GONE);
      String str = activity.viewHolder.contactInput.getText().toString();
      // setSelection is skipped on empty text.
      if (str.length() > 0) {
        activity.viewHolder.contactInput.setSelection(str.length());
      }
    } else {
      String str = activity.viewHolder.contactInput.getText().toString();
      if (!str.endsWith(",") && activity.viewHolder.contactInput.getText().toString().length() > 0) {
        activity.viewHolder.contactInput.setText(str + ",");
      }
    }

  }
}
