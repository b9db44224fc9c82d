/*
 * While the grid is hidden, a click opens the more popup anchored at the window's bottom-left,
 * 55dp up, instead of showing the grid directly. While the grid is shown, the click hides it and
 * then either brings the keyboard back or hides it, depending on keyboardShown.
 */
package cn.beldano.um3.ui;

import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.beldano.um3.toolKits.UiUtils;

class ExpressionToggleListener implements View.OnClickListener {

  final CreateMessageActivity_New activity;

  ExpressionToggleListener(CreateMessageActivity_New activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (false == activity.expressionShown) {
      // The 55dp offset is converted to pixels, so the popup's distance from the bottom scales
      // with screen density.
      int popHeight = UiUtils.dipToPx(activity.context,55f);
      activity.morePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT, 0, popHeight);
    } else {
      activity.viewHolder.expressionGrid.setVisibility(View.GONE);
      activity.expressionShown = false;
      // The early return leaves keyboardShown true when the keyboard is restored, skipping the
      // hide below.
      if (activity.keyboardShown == true) {
        activity.inputMethodManager.showSoftInput(activity.getCurrentFocus(), 0);
        return;
      }
    }
    // Runs on both paths unless the keyboard was just restored, so keyboardShown then ends false.
    activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
    activity.keyboardShown = false;
  }

}
