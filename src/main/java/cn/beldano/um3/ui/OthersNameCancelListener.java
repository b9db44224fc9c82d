/*
 * Cancel-button listener of the name editor that swaps the edit field back to the label and shows
 * the stored app.userName underlined, discarding whatever was typed.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.text.Html;
import android.view.View;

import cn.beldano.um3.R;

class OthersNameCancelListener implements DialogInterface.OnClickListener {
    final OthersActivity activity; // parent reference

    OthersNameCancelListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.nameText.setVisibility(View.VISIBLE);
        activity.nameEdit.setVisibility(View.GONE);
        activity.nameText.setText(Html.fromHtml("<u>" + activity.app.userName + "</u>"));
        // The check runs on the text after HTML parsing, so an empty name shows the not-set
        // placeholder instead.
        if (activity.nameText.getText().toString().equals("")) {
            activity.nameText.setText(Html.fromHtml("<u>" + activity.getString(R.string.not_set) + "</u>"));
        }
    }
}
