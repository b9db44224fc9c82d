/*
 * Handles the detail screen's right button. In edit mode 10 it reopens the loaded record in the
 * upload form as an edit (Type 1) and closes this screen. In any other mode it opens the entry's
 * edit page.
 */
package cn.beldano.business.tpl;

import android.content.Intent;
import android.view.View;

import cn.beldano.business.lytax.tpl.TaxTplRouter;
import cn.beldano.um3.toolKits.Logger;

class TplPublishDetailClickListener implements View.OnClickListener {
	final TplPublishDetailActivity activity;

	TplPublishDetailClickListener(TplPublishDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.taxBean.getEditmode() == 10) {
			// publish is set only after the detail reply has been parsed, so taps before that only
			// log.
			if (activity.publish != null) {
				Intent intent = new Intent(activity.context,
						TplUploadPublishActivity.class);
				intent.putExtra("TplUploadPublishActivity", activity.taxBean);
				intent.putExtra("Type", 1);
				intent.putExtra("data", activity.publish);
				activity.startActivity(intent);
				activity.finish();
			} else {
				Logger.info("publish is null");
			}
		} else {
			TaxTplRouter.openEditPage(activity.context, activity.taxBean);
		}
	}
}
