/*
 * Inserts the tapped emoji at the cursor of the new compose screen's message field, then hides the
 * emoji grid and puts the keyboard back as before.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class CreateMessageNewEmojiItemClickListener implements AdapterView.OnItemClickListener {
	final CreateMessageActivity_New activity;
	CreateMessageNewEmojiItemClickListener(CreateMessageActivity_New outer) {
		activity = outer;
	}
	
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Position indexes app.expressionList, so the grid must list those entries in the same
		// order.
		HashMap<String, Object> map = activity.app.expressionList.get(position);
		int selectionStart = activity.viewHolder.messageInput.getSelectionStart();
		activity.viewHolder.messageInput.getText().insert(selectionStart, activity.app.formatExpressionText((String) map.get("expressionCode")));
		activity.viewHolder.expressionGrid.setVisibility(View.GONE);
		activity.expressionShown = false;
		// keyboardShown decides the outcome: true shows the keyboard again, false hides it from
		// the focused view's window.
		if (activity.keyboardShown) {
			activity.inputMethodManager.showSoftInput(activity.getCurrentFocus(), 0);
		} else {
			activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}
}
