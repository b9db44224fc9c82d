/*
 * Ends nickname editing when the edit box loses focus: a changed name is saved through the
 * activity, while an unchanged one returns to the underlined label.
 */
package cn.beldano.um3.ui;

import android.text.Html;
import android.view.View;

import cn.beldano.um3.R;

class OthersFocusChangeListener implements View.OnFocusChangeListener {
    final OthersActivity activity;

    OthersFocusChangeListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (!activity.nameEdit.getText().toString()
                    .equals(activity.app.userName)) {
                activity.saveNickname(activity);
            } else {
                activity.nameText.setVisibility(View.VISIBLE);
                activity.nameEdit.setVisibility(View.GONE);
                // Underlining comes from HTML; an empty user name leaves only the tags, so the
                // label text is empty and the check below shows the not-set text instead.
                activity.nameText.setText(Html.fromHtml("<u>"
                        + activity.app.userName + "</u>"));
                if (activity.nameText.getText().toString().equals(""))
                    activity.nameText.setText(Html.fromHtml("<u>"
                            + activity.getString(R.string.not_set) + "</u>"));
            }
        }
    }
}
