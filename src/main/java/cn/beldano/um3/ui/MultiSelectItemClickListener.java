package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;

class MultiSelectItemClickListener implements AdapterView.OnItemClickListener {
    final MutilSelectPeopleActivity activity;

    MultiSelectItemClickListener(MutilSelectPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Checked state is keyed by user level, so users sharing a level toggle together. The level must
        // already be in checkedMap.
        int key = activity.adapter.users.get(position).getLevel();
        boolean value = activity.adapter.checkedMap.get(key);
        activity.adapter.checkedMap.put(key, !value);
        // Redraws the rows so the new check state shows.
        activity.adapter.notifyDataSetChanged();
    }
}
