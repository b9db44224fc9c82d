/*
 * Click listener for the update entry that acts on app.lastStatus. A value of -1 sends an update
 * query, 0 reports the current version, 1 shows an optional update dialog and 2 shows a forced
 * one; other values do nothing. Both dialogs share a message built from addressLine1 and
 * addressLine2. Their positive buttons open addressLine3 through listeners that hold this object
 * as parent.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class OthersUpdateClickListener implements View.OnClickListener {
    final OthersActivity activity; // parent reference

    OthersUpdateClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.v("mylog", "othersAct update " + String.valueOf(activity.app.lastStatus));
        switch (activity.app.lastStatus) {
            case -1: {
                activity.app.updateProtocol.sendUpdate();
                break;
            }
            case 0: {
                UiUtils.showShortToast(activity, activity.getString(R.string.no_need_update)
                        + activity.app.versionName);
                break;
            }
            case 1:
            case 2: {
                AlertDialog dialog = new AlertDialog.Builder(activity).create();
                // The inner switch sees only 1 or 2 because of the outer cases. Status 1 gets
                // update-now and later buttons, while status 2 gets a single confirm button and a
                // key listener that swallows the back key.
                switch (activity.app.lastStatus) {
                    case 1: {
                        dialog.setTitle(R.string.suggest_update_dialog_title);
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.update_now), new OthersUpdateNowListener(this));
                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.it_later), new OthersUpdateLaterListener(this));
                        break;
                    }
                    case 2: {
                        dialog.setTitle(R.string.force_update_dialog_title);
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.confirm), new OthersForceUpdateListener(this));
                        dialog.setOnKeyListener(new OthersForceUpdateKeyListener(this));
                        break;
                    }
                }

                // The message is the version label with addressLine1, a line break, then the
                // changes label with addressLine2.
                StringBuilder sb = new StringBuilder();
                sb.append(activity.getString(R.string.version_code_colon));
                sb.append(activity.app.addressLine1);
                sb.append("\n");
                sb.append(activity.getString(R.string.new_version_changed_colon));
                sb.append(activity.app.addressLine2);
                dialog.setMessage(sb.toString());

                dialog.show();
                break;
            }
        }
    }
}
