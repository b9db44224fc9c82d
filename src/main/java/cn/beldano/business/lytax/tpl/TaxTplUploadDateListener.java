/*
 * Checks a date picked in the wheel dialog against the form's today string and writes it to the
 * date view only if it is not earlier. Action codes other than 0 are ignored.
 */
package cn.beldano.business.lytax.tpl;

import cn.beldano.um3.ui.view.ResultCallback;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

import java.util.Date;

class TaxTplUploadDateListener implements ResultCallback {
	final TaxTplUploadView form;

	TaxTplUploadDateListener(TaxTplUploadView form) {
		this.form = form;
	}

	@Override
	public void onResult(int action, String result) {
		switch (action) {
		case 0:
			Date date = StringUtils.parseDate(result);
			Date today = StringUtils.parseDate(form.today);
			// Both strings go through the same parser, so a pick equal to today passes. An earlier
			// pick only shows a toast and leaves the view unchanged.
			if (date.getTime() < today.getTime()) {
				UiUtils.showShortToast(form.owner.context, "不能选择以前的时间！");
			} else {
				form.setText(form.dateView, result);
			}
			break;
		}
	}
}
