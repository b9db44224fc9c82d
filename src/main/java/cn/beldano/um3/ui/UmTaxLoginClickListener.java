/*
 * Click handler that opens the tax login screen, Tax_Login, building the intent from the tax
 * activity's stored context.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.ui.tax.Tax_Login;

class UmTaxLoginClickListener implements View.OnClickListener {
    final MoreApp_UmTax tax;

    UmTaxLoginClickListener(MoreApp_UmTax tax) {
        this.tax = tax;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(tax.context, Tax_Login.class);
        tax.startActivity(intent);
    }
}
