/*
 * Applies tax list updates on the handler's thread, sharing the activity's bean lists, adapter,
 * org id and enterprise type.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

import java.util.Collections;

import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.um3.adapter.UmTaxGridAdapter;
import cn.beldano.um3.toolKits.LogUtil;

/**
 * Rebuilds the tax grid on message 0, keeps an item of the org on message 1 and ignores other
 * message codes.
 */
class UmTaxUpdateHandler extends Handler {
    final MoreApp_UmTax tax;

    UmTaxUpdateHandler(MoreApp_UmTax tax) {
        this.tax = tax;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            // Beans are sorted by show order, then the shown list is rebuilt with them first and
            // the local items after.
            Collections.sort(tax.taxBeans, new TaxShowOrderComparator());
            // Clearing and refilling keeps the same list object the adapter holds, so a notify is
            // enough to redraw.
            tax.taxItems.clear();
            tax.taxItems.addAll(tax.taxBeans);
            tax.taxItems.addAll(tax.localTaxes);
            LogUtil.log("handle", "handle what " + msg.what + " notifyDataSetChanged taxlist.size():" + tax.taxItems.size());
            if (tax.taxAdapter != null) {
                tax.taxAdapter.notifyDataSetChanged();
            } else if (tax.taxAdapter == null) {
                // The first rebuild creates the adapter over taxItems and binds it; later rebuilds
                // only notify.
                tax.taxAdapter = new UmTaxGridAdapter(tax.taxItems, tax.context);
                tax.bindAdapter();
            }
            break;
        case 1:
            // msg.obj must be a UMTaxBean, or the cast fails.
            MoreApp_UmTax.keepTax(tax.taxBeans, (UMTaxBean) msg.obj, tax.orgId, tax.app.enterpriseType);
            break;
        default:
            break;
        }
    }
}
