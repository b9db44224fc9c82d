/*
 * On confirm, collects each user whose level is checked and returns them under the extra "data"
 * with the screen's result code, then closes the screen.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class MultiSelectConfirmClickListener implements View.OnClickListener {
    final MutilSelectPeopleActivity activity;

    MultiSelectConfirmClickListener(MutilSelectPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A fresh list each time, so repeated confirms don't add to earlier selections.
        activity.selectedList = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            int key = activity.adapter.users.get(i).getLevel();
            // Every user level must have an entry in checkedMap, since the value is unboxed.
            Boolean value = activity.adapter.checkedMap.get(key);
            if (value) {
                activity.selectedList.add(activity.adapter.users.get(i));
            }
        }
        Intent intent = new Intent();
        intent.putExtra("data", activity.selectedList);
        activity.setResult(MutilSelectPeopleActivity.RESULT_CODE, intent);
        // The result is set before closing so the caller receives the list.
        activity.onBackPressed();
    }
}
