/*
 * Opens the expression grid from the more popup. It hides the keyboard and shows the grid only
 * when the grid is not already shown. It then always focuses the message box and dismisses the
 * popup.
 */
package cn.beldano.um3.ui;

import android.view.View;

class ExpressionPanelOpenListener implements View.OnClickListener {

  final CreateMessageActivity_New activity;

  ExpressionPanelOpenListener(CreateMessageActivity_New activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.expressionShown==false)
      {
    	  activity.inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    	  activity.viewHolder.expressionGrid.setVisibility(View.VISIBLE);
        activity.expressionShown =true;
      }
      // These steps run even when the grid was already visible, so a tap still closes the popup.
      activity.viewHolder.messageInput.requestFocus();
      activity.morePopup.dismiss();
  }

}
