/*
 * Posts the form view's collected field map to a fixed URL as an HTTP client POST with request ID
 * 0. The fields are gathered at the moment of the click.
 */
package cn.beldano.business.lytax.tpl;

import android.view.View;

import cn.beldano.http.HTTPUtils;

class TaxTplUploadClickListener implements View.OnClickListener {
	final TaxTplUploadListActivity activity;

	TaxTplUploadClickListener(TaxTplUploadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String url = "http://203.0.113.10/test/?s=Upload&class=NoTitleContent&type=0";
		this.activity.app.httpUtils.sendRequest(
				this.activity.context,
				HTTPUtils.RequestType.HttpClientPost,
				url,
				this.activity.formView.collectFormData(), 0);
	}
}
