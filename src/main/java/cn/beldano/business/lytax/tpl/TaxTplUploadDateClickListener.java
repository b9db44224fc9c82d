/*
 * Opens a wheel date dialog that reports to the form's shared date listener. When the date view's
 * text is non-empty the dialog starts at that date, so reopening it starts from the last accepted
 * date.
 */
package cn.beldano.business.lytax.tpl;

import android.view.View;

import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.WheelDateDialog;

class TaxTplUploadDateClickListener implements View.OnClickListener {
	final TaxTplUploadView form;

	TaxTplUploadDateClickListener(TaxTplUploadView form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		String date = form.dateView.getText().toString();
		WheelDateDialog d = new WheelDateDialog(this.form.owner.context,
				form.dateListener, 0);
		if (StringUtils.isNotEmpty(date))
			d.setDate(date);
		d.show();
	}
}
