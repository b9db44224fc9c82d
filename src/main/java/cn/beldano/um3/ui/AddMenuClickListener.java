/*
 * Picks which popup menu opens under the clicked add button, using the address book activity's
 * enterprise flags.
 */
package cn.beldano.um3.ui;

import android.view.View;

@SuppressWarnings({"DataFlowIssue", "deprecation", "CommentedOutCode", "SpellCheckingInspection"})
class AddMenuClickListener implements View.OnClickListener {
    AddMenuClickListener(AddressBookActivity_Ver3 am) {
        this.activity = am;
    }

    final AddressBookActivity_Ver3 activity;

    public void onClick(View v) {
        // moreMenu appears only when the enterprise view is showing and the user is in an
        // enterprise; every other case gets secondMenu.
        if (activity.showingEnterprise) {
            if (activity.isEnterprise)
                activity.moreMenu.show(v);
            else
                activity.secondMenu.show(v);
        } else
            activity.secondMenu.show(v);
    }
}
