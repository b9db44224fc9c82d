/*
 * If the tax list is expanded, a click resets the org state, collapses and reloads the list, and
 * posts message 0 to refresh it. It then always asks to confirm quitting the enterprise.
 */
package cn.beldano.um3.ui;

import android.view.View;

class UmTaxToggleClickListener implements View.OnClickListener {
    final MoreApp_UmTax tax;

    UmTaxToggleClickListener(MoreApp_UmTax tax) {
        this.tax = tax;
    }

    @Override
    public void onClick(View v) {
        if (tax.expanded) {
            AddressBookActivity_Ver3.instance.resetOrgState();
            tax.expanded = false;
            tax.reloadTaxList(-2, false);
            tax.uiHandler.sendEmptyMessage(0);
        }
        AddressBookActivity_Ver3.instance.confirmQuitEnterprise();
    }

}
