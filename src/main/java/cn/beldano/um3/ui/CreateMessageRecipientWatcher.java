/*
 * Watches the single-recipient field. It cuts the text from the first comma, searches suggestions
 * while a bare number is typed and toggles the hint view. After any edit not caused by picking a
 * suggestion, it clears the chosen recipient.
 */
package cn.beldano.um3.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class CreateMessageRecipientWatcher implements TextWatcher {
	final CreateMessageActivity activity;
	CreateMessageRecipientWatcher(CreateMessageActivity outer) {
		activity = outer;
	}	
	
	@Override
	public void afterTextChanged(Editable s) {
		String currentText = s.toString();
		int currentLength = currentText.length();
		if (currentLength > 0) {
			if (currentText.indexOf(",") != -1) {
				// For example, "123,456" is cut to "123" and a toast says bulk sending is not
				// allowed; the deletion fires this watcher again with the shorter text.
				s.delete(currentText.indexOf(","), currentLength);
				UiUtils.showShortToast(activity, activity.getString(R.string.can_not_bulk_prompt));
			} else {
				if (currentLength > 0
						&& !currentText.endsWith(">")) {
					activity.hintView.setVisibility(View.VISIBLE);
					// The search is told whether the text grew since the previous edit.
					activity.recipientAdapter.search(currentText, currentLength > activity.lastLength);
				} else if ("".equals(activity.number)) {
					activity.hintView
							.setVisibility(View.VISIBLE);
				} else {
					activity.hintView
							.setVisibility(View.INVISIBLE);
				}
			}
		} else if ("".equals(activity.number)) {
			activity.hintView.setVisibility(View.VISIBLE);
		} else {
			activity.hintView.setVisibility(View.INVISIBLE);
		}
		activity.lastLength = currentLength;
		// Fields survive only the edit made by a suggestion click; the flag is then reset so the
		// next manual edit clears uid, name and number.
		if (!activity.fromSuggestion) {
			activity.uid = 0;
			activity.name = "";
			activity.number = "";
		}
		activity.fromSuggestion = false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
