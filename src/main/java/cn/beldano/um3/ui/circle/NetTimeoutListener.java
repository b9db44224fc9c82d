/*
 * Countdown listener for the add-from-contact screen. When the countdown ends, it shows the
 * network-timeout string as a short toast, the same text as code 8 in AddFromContactHandler.
 */
package cn.beldano.um3.ui.circle;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.CountdownListener;

class NetTimeoutListener implements CountdownListener {
    final Cirlce_AddFromContact contact;
    NetTimeoutListener(Cirlce_AddFromContact contact)
    {
        this.contact = contact;
    }
    @Override
    public void onTimeout() {
        UiUtils.showShortToast(contact.context, contact.getString(R.string.net_contect_timeout));
    }
}
