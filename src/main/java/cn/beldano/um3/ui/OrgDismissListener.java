package cn.beldano.um3.ui;

import android.content.DialogInterface;

/**
 * When the org login dialog of the old others page closes, the main screen's org tab shows the
 * new login state.
 */
class OrgDismissListener implements DialogInterface.OnDismissListener {
    final OthersOrganizationClickListener parent;

    OrgDismissListener(OthersOrganizationClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (MainActivity.instance != null)
            MainActivity.instance.updateEnterpriseTab();
    }
}
