/*
 * Brings up the keyboard for the focused view and hides the expression grid. It sets
 * expressionShown false and keyboardShown true, so the toggle listeners treat the keyboard as the
 * active panel.
 */
package cn.beldano.um3.ui;

import android.view.View;

class ShowKeyboardClickListener implements View.OnClickListener {

  final CreateMessageActivity_New activity;

  ShowKeyboardClickListener(CreateMessageActivity_New activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.inputMethodManager.showSoftInput(activity.getCurrentFocus(), 0);
    activity.viewHolder.expressionGrid.setVisibility(View.GONE);
    activity.expressionShown = false;
    activity.keyboardShown = true;

  }

}
