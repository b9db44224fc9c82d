/*
 * Inserts the tapped emoji at the cursor of the message field, then closes the emoji panel and
 * puts the keyboard back the way it was before.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class CreateMessageEmojiItemClickListener implements AdapterView.OnItemClickListener {
	final CreateMessageActivity activity;
	CreateMessageEmojiItemClickListener(CreateMessageActivity outer) {
		activity = outer;
	}
	
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The grid position indexes app.expressionList directly, so the grid must show that list
		// in the same order.
		HashMap<String, Object> map = activity.app.expressionList.get(position);
		int selectionStart = activity.messageInput.getSelectionStart();
		activity.messageInput.getText().insert(selectionStart, activity.app.formatExpressionText((String) map.get("expressionCode")));
		activity.mFaceRelativeLayout.setVisibility(View.GONE);
		activity.emojiShown = false;
		// inputRequested records whether the keyboard was wanted; if so it is shown again,
		// otherwise it is hidden from the focused view's window.
		if (activity.inputRequested) {
			activity.inputMethodManager.showSoftInput(activity.getCurrentFocus(), 0);
		} else {
			activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}
}
