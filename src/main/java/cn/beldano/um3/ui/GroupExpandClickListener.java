package cn.beldano.um3.ui;

import android.view.View;

/**
 * Toggles one group row. The expanded state captured at construction decides whether a click
 * collapses or expands groupIndex. Because the flag is final, the row must be bound to a new
 * listener after each toggle, or a second click repeats the same action.
 */
class GroupExpandClickListener implements View.OnClickListener {
    private final boolean expanded;
    private final int groupIndex;
    final EnterpriseListAdapter owner;

    GroupExpandClickListener(EnterpriseListAdapter owner, boolean expanded, int groupIndex) {
        this.owner = owner;
        this.expanded = expanded;
        this.groupIndex = groupIndex;
    }

    @Override
    public void onClick(View v) {
        if (expanded) {
            System.out.println("group:" + groupIndex + ",collapse");
            owner.activity.collapseGroupAt(groupIndex);
        } else {
            System.out.println("group:" + groupIndex + ",expand");
            owner.activity.expandGroupAt(groupIndex);
        }
    }
}
