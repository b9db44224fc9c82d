/*
 * On message 0, refreshes the tax grid adapter on the handler's thread; every other message code
 * is ignored.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

class UmTaxRefreshHandler extends Handler {
    final MoreApp_UmTax tax;

    UmTaxRefreshHandler(MoreApp_UmTax tax) {
        this.tax = tax;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            tax.taxAdapter.notifyDataSetChanged();
        }
    }
}
