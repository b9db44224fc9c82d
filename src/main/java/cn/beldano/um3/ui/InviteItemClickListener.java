/*
 * Toggles the invite selection of the tapped row and updates the count on the confirm button.
 * Selection is keyed by each user's level in the adapter's checkedMap, not by row position.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;

class InviteItemClickListener implements AdapterView.OnItemClickListener {
    final InviteActivity activity;

    InviteItemClickListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        int userIndex = activity.adapter.users.get(position).getLevel();
        // The level must already have an entry in checkedMap, because the stored Boolean is
        // unboxed here.
        boolean check = activity.adapter.checkedMap.get(userIndex);
        activity.adapter.checkedMap.put(userIndex, !check);
        activity.adapter.notifyDataSetChanged();
        // The count is rebuilt from every map value; for example, values true, false and true give
        // the label "确定(2)".
        activity.itemCount = 0;
        for (Boolean isSelected : activity.adapter.checkedMap.values()) {
            if (isSelected) {
                activity.itemCount++;
            }
        }
        activity.cancelSelectButton.setText("确定(" + activity.itemCount + ")");
    }
}
