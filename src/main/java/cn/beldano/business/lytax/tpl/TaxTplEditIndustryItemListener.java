/*
 * Copies the industry option at the tapped index into the form's tax-type view. It reaches the
 * form through the click listener that opened the dialog.
 */
package cn.beldano.business.lytax.tpl;

import android.content.DialogInterface;

class TaxTplEditIndustryItemListener implements DialogInterface.OnClickListener {
	final TaxTplEditIndustryClickListener parent;

	TaxTplEditIndustryItemListener(TaxTplEditIndustryClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.form.setText(parent.form.taxTypeView,
				parent.form.industryOptions[which]);
	}
}
