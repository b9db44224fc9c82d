/*
 * Starts the enterprise multi-select activity through the form's owning activity, passing an int
 * extra "mode" of 4. No request code or result handling is set up here.
 */
package cn.beldano.business.lytax.tpl;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.ui.enterprise.EnterpriseMultiSelect;

class TaxTplUploadContactClickListener implements View.OnClickListener {
	final TaxTplUploadView form;

	TaxTplUploadContactClickListener(TaxTplUploadView form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		Intent intenttogroup = new Intent(form.owner.context,
				EnterpriseMultiSelect.class);
		intenttogroup.putExtra("mode", 4);
		form.owner.startActivity(intenttogroup);
	}
}
