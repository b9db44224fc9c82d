/*
 * Shows a list dialog of the form's industry options. The item listener writes the chosen entry
 * into the form's industry view.
 */
package cn.beldano.business.lytax.tpl;

import android.app.AlertDialog;
import android.view.View;

class TaxTplUploadIndustryClickListener implements View.OnClickListener {
	final TaxTplUploadView form;

	TaxTplUploadIndustryClickListener(TaxTplUploadView form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(form.owner.context);
		dialog.setTitle("提示");
		dialog.setItems(form.industryOptions,
				new TaxTplUploadIndustryItemListener(this));
		dialog.show();
	}
}
