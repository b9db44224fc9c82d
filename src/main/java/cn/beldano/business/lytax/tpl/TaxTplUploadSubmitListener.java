/*
 * On click, posts the form's collected data to an edit URL with request handle 0. It uses the
 * admin detail's URL when the activity has an admin detail and the bean's edit URL otherwise.
 */
package cn.beldano.business.lytax.tpl;

import android.view.View;

import cn.beldano.http.HTTPUtils;

/**
 * 表单提交监听器
 */
class TaxTplUploadSubmitListener implements View.OnClickListener {

	final TaxTplUploadActivity activity;

	TaxTplUploadSubmitListener(TaxTplUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Appending to an empty string turns a null edit URL into the text null rather than a null
		// argument.
		String url = "";
		if (activity.adminDetail != null) {
			url += activity.adminDetail.getEditUrl();
		} else {
			url += activity.taxBean.getEditurl();
		}
		activity.app.httpUtils.request(activity.context,
				HTTPUtils.RequestType.HttpClientPost, url,
				activity.formView.collectFormData(), 0);
	}

}
