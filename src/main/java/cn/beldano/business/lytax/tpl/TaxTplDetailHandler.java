/*
 * Fills the detail screen from a JSON response on the handler thread. It reads the top-level title
 * and content, then sets the title bar and both text views.
 */
package cn.beldano.business.lytax.tpl;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class TaxTplDetailHandler extends Handler{

	final TaxTplDetailActivity activity;
	
	
	
	TaxTplDetailHandler(TaxTplDetailActivity activity) {
		super();
		this.activity = activity;
	}





	/** 成功 */
	public static final int RESPONSE_SUCCESS = 0;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case RESPONSE_SUCCESS:
			try {
				// 解析后台发送回来的数据
				String json = msg.obj.toString();

				JSONObject jsonObj;
				jsonObj = new JSONObject(json);

				// Both keys are read before any view is set, so if either is missing the JSON
				// exception leaves the screen unchanged.
				String title = jsonObj.get("title").toString();
				String content = jsonObj.get("content").toString();
				
				this.activity.titleBar.setTitle(title);
				this.activity.presenter.setText(this.activity.presenter.titleView,""+title);
				this.activity.presenter.setText(this.activity.presenter.contentView,""+content);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}

	}
	
	



	
	
	
	
}
