/*
 * Submits the upload form. A blank title or blank content stops with a toast. Otherwise the form
 * fields are posted to the entry's edit URL with GBK as the charset, and a progress dialog stays
 * up until TplUploadHandler gets the reply.
 */
package cn.beldano.business.tpl;

import android.view.View;

import cn.beldano.http.HTTPUtils.RequestType;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

import java.util.HashMap;

class TplUploadClickListener implements View.OnClickListener {
	final TplUploadPublishActivity activity;

	TplUploadClickListener(TplUploadPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String title = this.activity.formView.getTitle();
		// getContent returns the HTML-encoded text, and that encoded text is what gets checked and
		// sent.
		String content = this.activity.formView.getContent();
		if (StringUtils.isEmpty(title)) {
			UiUtils.showShortToast(activity.context, "标题不能为空！");
		} else if (StringUtils.isEmpty(content)) {
			UiUtils.showShortToast(this.activity.context, "内容不能为空！");
		} else {
			HashMap map = this.activity.formView.collectParams();
			Logger.warn("" + map);
			String url = this.activity.taxBean.getEditurl();
			// Example: editurl 'a.do' with type 1 and publishId 7 becomes 'a.do?id=7&type=1',
			// while 'a.do?x=1' with type 0 becomes 'a.do?x=1&type=0'.
			if (this.activity.type == 1)
				if (url.contains("?"))
					url += "&id=" + this.activity.publishId;
				else
					url += "?id=" + this.activity.publishId;
			url += (url.contains("?") ? "&type=" : "?type=") + this.activity.type;
			this.activity.showProgress("同步数据...");
			this.activity.app.httpUtils.send(this.activity.context,
					RequestType.HttpClientPost, url, map, 0, "GBK");
		}
	}
}
