/*
 * Opens a fixed demo template. A UMTaxBean is built with a hard-coded id, caption, URL, item type,
 * mode and function type, then handed to the template router, the same path grid items with a
 * negative type take.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.business.lytax.tpl.TaxTplRouter;

class SampleTemplateClickListener implements View.OnClickListener {
    final MoreApp_UmTax tax;

    SampleTemplateClickListener(MoreApp_UmTax tax) {
        this.tax = tax;
    }

    @Override
    public void onClick(View v) {
        UMTaxBean taxdata = new UMTaxBean();
        taxdata.setId(7);
        taxdata.setSCaption("图文标题列表模板");
        taxdata.setSUrl("http://templates.example/demo/?s=Unit8");
        taxdata.setItype(1);
        taxdata.setMode(8);
        taxdata.setFuntype(1);
        TaxTplRouter.openTaxBean(this.tax.context, taxdata);
    }
}
