/*
 * Fills the admin detail screen on the handler's looper from a JSON result posted with what 0. It
 * parses the JSON with Gson into the activity's adminDetail field, then sets the title bar, title,
 * content, user names and a one-line info summary. The stored adminDetail is what the edit click
 * listener checks before opening the admin edit page. Any exception is printed and swallowed, so
 * fields set before the failure keep their new values.
 */
package cn.beldano.business.lytax.tpl;

import android.os.Handler;
import android.os.Message;

import cn.beldano.business.lytax.bean.UMTplAdminDetail;
import cn.beldano.um3.toolKits.Logger;

import com.google.gson.Gson;

class TaxTplAdminDetailHandler extends Handler {
	final TaxTplAdminDetailActivity activity;

	TaxTplAdminDetailHandler(TaxTplAdminDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			try {
				String json = msg.obj.toString();
				Logger.info("admin json:" + json);
				Gson gson = new Gson();
				activity.adminDetail = gson
						.fromJson(json, UMTplAdminDetail.class);
				if (activity.adminDetail != null) {
					activity.titleBar.setTitle(activity.adminDetail.getTitle());
					activity.presenter.setText(activity.presenter.titleView,
							activity.adminDetail.getTitle() + "");
					activity.presenter
							.setText(activity.presenter.contentView, activity.adminDetail.getContent() + "");
					activity.presenter.showUserNames(activity.adminDetail
							.getUserList());
					String insType = activity.adminDetail.getInsType();
					// A type longer than five characters keeps its first four plus an ellipsis,
					// e.g. "ABCDEFG" becomes "ABCD...", while a five-character type stays whole.
					if (insType.length() > 5) {
						insType = insType.substring(0, 4) + "...";
					}
					String info = "类型:"
							+ activity.adminDetail.getTaxType()
							+ "     行业:"
							+ insType
							+ "     时间:"
							+ activity.adminDetail.getDate();
					activity.presenter.infoView.setText(info + "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
