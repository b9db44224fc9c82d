/*
 * Hides the soft keyboard whenever the login dialog's root view is clicked. It gets the input
 * method service from the owning dialog's context, which it reaches through the view holder.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ContentKeyboardHider implements View.OnClickListener {
    final EnterpriseViewHolder holder;

    ContentKeyboardHider(EnterpriseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager ipm = (InputMethodManager)
                holder.owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        ipm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
