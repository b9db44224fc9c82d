/*
 * Applies detail replies on the main thread. Code -1 shows a no-record toast. Code 0 parses the
 * body with Gson into the activity's publish field, then copies its title, content, submitter and
 * editor into the detail view.
 */
package cn.beldano.business.tpl;

import android.os.Handler;
import android.os.Message;

import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.business.lytax.bean.UMTplPublish;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

import com.google.gson.Gson;

class TplPublishDetailHandler extends Handler {
	final TplPublishDetailActivity activity;

	TplPublishDetailHandler(TplPublishDetailActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
			case -1:
				UiUtils.showShortToast(activity.context, "服务器没有此条数据");
				return;
			case 0:
				String json = message.obj.toString();

				try {
					Gson gson = new Gson();
					// publish is stored before the view updates, so the edit button can still use
					// it if a later setter throws.
					activity.publish = gson.fromJson(json, UMTplPublish.class);
					Logger.info("jsonObject",
							ReflectUtil.dumpFields(activity.publish));

					this.activity.detailView
							.setTitle(this.activity.publish.getTitle());
					this.activity.detailView.setContent(this.activity.publish
							.getContent());
					this.activity.detailView
							.setSubmitter(this.activity.publish.getSubmitter());
					this.activity.detailView.setEditor(this.activity.publish
							.getEditor());
				} catch (Exception e) {
					UiUtils.showShortToast(activity.context, "解析数据异常");
					e.printStackTrace();
				}
		}
	}
}
