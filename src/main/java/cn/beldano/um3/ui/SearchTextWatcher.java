package cn.beldano.um3.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Debounces search input. Each edit shows or hides the clear button, cancels the pending filter
 * and the running search for the active list, and stores the keyword. It then queues a fresh
 * filter message on letterHandler whose code names the active list: 0 for staff, 1 for the
 * enterprise view.
 */
class SearchTextWatcher implements TextWatcher {
    final AddressBookActivity_Ver3 activity;

    SearchTextWatcher(AddressBookActivity_Ver3 activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            int currentTab = 0;
            if (s.toString().length() > 0) {
                activity.deleteButton.setVisibility(View.VISIBLE);
            } else {
                activity.deleteButton.setVisibility(View.GONE);
            }

            // Code 1 is used only in the enterprise view outside list mode; every other state
            // filters the staff list.
            if (activity.showingEnterprise && !activity.listMode) {
                currentTab = 1;
            }
            // Dropping the queued message first means that rapid keystrokes leave only the last
            // one to run, and it reads the newest searchKeyword.
            activity.letterHandler.removeMessages(currentTab);

            activity.searchKeyword = s.toString();
            int newCount = activity.searchKeyword.length();
            int flag = currentTab;
            if (flag == 0) {
                AddressBookActivity_Ver3.staffAdapter.searchTask.cancel(false);
            } else if (flag == 1 && activity.enterpriseAdapter != null) {
                activity.enterpriseAdapter.searchTask.cancel(false);
            }
            // Typing more characters waits longer before filtering than deleting does
            if (newCount > activity.lastSearchLength) {
                activity.loadFlag = true;
                activity.letterHandler.sendEmptyMessageDelayed(currentTab, 50);
            } else {
                activity.loadFlag = false;
                activity.letterHandler.sendEmptyMessageDelayed(currentTab, 5);
            }
            activity.lastSearchLength = newCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
