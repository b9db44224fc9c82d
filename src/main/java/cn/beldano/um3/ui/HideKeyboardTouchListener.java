/*
 * Hides the soft keyboard on any touch of the view. It returns false, so the touch is not consumed
 * and the view's own scrolling or clicks still work.
 */
package cn.beldano.um3.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {

  final CreateMessageActivity_New1 activity;

  HideKeyboardTouchListener(CreateMessageActivity_New1 activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    return false;
  }

}
