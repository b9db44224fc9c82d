/*
 * Inserts the tapped expression's formatted text at the input cursor and closes the expression
 * grid. It then flips the soft keyboard: if it was shown it is hidden, otherwise it is shown with
 * focus on the input and keyboardShown set.
 */
package cn.beldano.umlx.ui;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 点击表情，插入到输入框
 */
class EmojiItemClickListener implements AdapterView.OnItemClickListener {

	private final LXMultiMessageDetail activity;

	EmojiItemClickListener(LXMultiMessageDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes app.expressionList directly, so the grid must list expressions in the
		// same order; each entry is a map read by its expressionCode key.
		HashMap expression = (HashMap) (this.activity.app.expressionList.get(position));
		int selectionStart = this.activity.inputEdit.getSelectionStart();
		Editable editable = this.activity.inputEdit.getText();
		CharSequence expressionText = this.activity.app.formatExpressionText((String) expression.get("expressionCode"));
		// The text goes in at the selection start; a selected range is kept, not replaced.
		editable.insert(selectionStart, expressionText);
		this.activity.expressionGrid.setVisibility(View.GONE);
		this.activity.menuShown = false;
		// showInput 0 means the keyboard was just hidden; 1 means it must now be opened.
		int showInput;
		if (this.activity.keyboardShown) {
			//如果软键盘显示，则隐藏
			this.activity.setSoftInputVisible((View) this.activity.inputEdit, false);
			showInput = 0;
		} else {
			showInput = 1;
		}
		if (showInput != 0) {
			this.activity.setSoftInputVisible((View) this.activity.inputEdit, true);
			this.activity.onEditTextFocus();
			this.activity.inputEdit.requestFocus();
			this.activity.keyboardShown = true;
		}
	}
}
