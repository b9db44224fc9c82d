/*
 * Starts the enterprise multi-select activity through the form's owning activity, passing an int
 * extra "mode" of 5. No request code or result handling is set up here.
 */
package cn.beldano.business.lytax.tpl;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.ui.enterprise.EnterpriseMultiSelect;

class TaxTplEditContactClickListener implements View.OnClickListener {
	final TaxTplEditView form;
	TaxTplEditContactClickListener(TaxTplEditView form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		Intent intenttogroup = new Intent(form.owner.context,
				EnterpriseMultiSelect.class);
		intenttogroup.putExtra("mode", 5);
		form.owner.startActivity(intenttogroup);
	}
}
