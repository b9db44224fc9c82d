/*
 * Switches the message screen from the expression grid to the soft keyboard: it shows the keyboard
 * for the focused view, hides the grid, sets expressionShown false and sets keyboardShown true.
 */
package cn.beldano.um3.ui;

import android.view.View;

/**
 * 键盘监听器
 *
 */
class CreateMessageInputClickListener2 implements View.OnClickListener {

	final CreateMessageActivity_New1 activity;
	
	CreateMessageInputClickListener2(CreateMessageActivity_New1 cman){
		this.activity = cman;
	}
	
	@Override
	public void onClick(View arg0) {

		activity.inputMethodManager.showSoftInput(activity.getCurrentFocus(), 0);			// 用来显示键盘
		activity.viewHolder.expressionGrid.setVisibility(View.GONE);
		activity.expressionShown = false;
		activity.keyboardShown = true;
		activity.viewHolder.expressionGrid.setVisibility(View.GONE);
	}

}
