/*
 * Copies the industry option at the tapped index into the form's industry view. It reaches the
 * form through the click listener that opened the dialog.
 */
package cn.beldano.business.lytax.tpl;

import android.content.DialogInterface;

class TaxTplUploadIndustryItemListener implements
		DialogInterface.OnClickListener {
	final TaxTplUploadIndustryClickListener parent;

	TaxTplUploadIndustryItemListener(TaxTplUploadIndustryClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.form.setText(parent.form.industryView,
				parent.form.industryOptions[which]);
	}
}
