/*
 * Hides the soft keyboard when the dialog title is clicked, using the input method service from
 * the owning dialog's context. It behaves the same as the root-view listener.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TitleKeyboardHider implements View.OnClickListener {
    final EnterpriseViewHolder holder;

    TitleKeyboardHider(EnterpriseViewHolder holder) {
        this.holder = holder;
    }

    @Override public void onClick(View v) {
        InputMethodManager ipm = (InputMethodManager)
                holder.owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        ipm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
