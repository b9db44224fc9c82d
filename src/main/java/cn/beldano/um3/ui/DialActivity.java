package cn.beldano.um3.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.beldano.um3.adapter.ContactSearchAdapter;

/**
 * The old dial pad, superseded by Calllog_DialActivity (tab 1); nothing starts it. It holds only
 * the members its listeners (DialDigit*, Dial*2, DialHandler, DialTextWatcher...) use.
 */
public class DialActivity extends BaseActivity {
	// The typed number, kept in step with numberInput by DialTextWatcher.
	static String number = "";
	static EditText numberInput;
	static LinearLayout dialPanel;
	static LinearLayout numberBar;
	static Button addContactButton, deleteButton;

	// Name and number type of the contact last picked from the match list; cleared on any edit.
	String contactName = "";
	int numberType = 0;

	ContactSearchAdapter contactMatcher;
	Handler searchHandler = new DialHandler(this);
	boolean inputGrowing = false;
	int lastLength = 0;

	/**
	 * Inserts the digit at the caret and moves the caret past it; the picked contact no longer
	 * matches, so its name and type are cleared.
	 */
	void inputDigit(String digit) {
		int length = number.length();
		int index = numberInput.getSelectionStart();
		if (index <= 0) {
			numberInput.setText(digit + number);
		} else if (index >= length) {
			numberInput.setText(number + digit);
		} else {
			numberInput.setText(number.substring(0, index) + digit + number.substring(index, length));
		}
		numberInput.setSelection(Math.max(index, 0) + 1);
		contactName = "";
		numberType = 0;
	}

	/**
	 * Shows the dial pad when it is hidden and hides it when it is shown.
	 */
	void togglePanel() {
		if (dialPanel.getVisibility() == View.VISIBLE) {
			dialPanel.setVisibility(View.GONE);
		} else {
			dialPanel.setVisibility(View.VISIBLE);
		}
	}
}
