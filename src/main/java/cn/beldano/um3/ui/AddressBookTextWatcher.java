/*
 * Watches the search box and shows the clear button while it holds text. Unless ignoreTextChange
 * is set, it drops any pending filter message and cancels the adapter's circle filter task. It
 * then stores the text and posts message 0 to the search handler, which filters later.
 */
package cn.beldano.um3.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AddressBookTextWatcher implements TextWatcher {
    final AddressBookActivity activity;

    AddressBookTextWatcher(AddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable input) {
        if (input.toString().length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }

        if (!activity.ignoreTextChange) {
            // 先移除尚未执行的过滤消息
            activity.searchHandler.removeMessages(0);

            final Editable editable = input;
            activity.searchText = editable.toString();
            final int curLength = activity.searchText.length();

            AddressBookActivity.contactAdapter.circleFilterTask.cancel(false);

            // Longer text waits 50 ms and marks searchExpanding, while shorter or same-length text
            // waits 5 ms; typing a second letter compares 2 to 1 and counts as expanding.
            if (curLength > activity.lastSearchLength) {
                activity.searchExpanding = true;
                activity.searchHandler.sendEmptyMessageDelayed(0, 50);
            } else {
                activity.searchExpanding = false;
                activity.searchHandler.sendEmptyMessageDelayed(0, 5);
            }

            activity.lastSearchLength = curLength;
        }

        // The ignore flag covers a single change and is cleared after every edit.
        activity.ignoreTextChange = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
