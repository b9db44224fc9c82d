/*
 * Confirm-button listener of the name editor that hides the edit field, stores the typed name in
 * the app and under name in UM2config, shows it underlined and sends it as a notice.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;

import cn.beldano.um3.R;

class OthersNameConfirmListener implements DialogInterface.OnClickListener {
    final OthersActivity activity; // parent reference

    OthersNameConfirmListener(OthersActivity activity) {
        this.activity = activity;
    }

    /**
     * The trimmed name is saved first. The update sends the saved name itself, so only the name
     * goes out.
     */
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.nameText.setVisibility(View.VISIBLE);
        activity.nameEdit.setVisibility(View.GONE);
        // Trimming means an entry made only of spaces becomes an empty name.
        activity.app.userName = activity.nameEdit.getText().toString().trim();
        SharedPreferences.Editor editor = activity.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
        editor.putString("name", activity.app.userName);
        editor.commit();
        activity.nameText.setText(Html.fromHtml("<u>" + activity.app.userName + "</u>"));
        // The notice is sent even when the name is empty; the name uses type byte 1, while the
        // password listener sends type 0.
        activity.app.noticeProtocol.sendNotice(activity.app.userName, (byte)1);

        // The placeholder changes only the label, and app.userName and the saved value stay empty.
        if (activity.nameText.getText().toString().equals("")) {
            activity.nameText.setText(Html.fromHtml("<u>" + activity.getString(R.string.not_set) + "</u>"));
        }
    }
}
