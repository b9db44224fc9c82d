/*
 * Parses the admin-detail list response on the handler thread. The content string is read as JSON,
 * and its ummsg field is deserialised by Gson into a list of admin details stored on the activity.
 * Each entry is then logged and the activity redraws its list.
 */
package cn.beldano.business.lytax.tpl;

import android.os.Handler;
import android.os.Message;

import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.business.lytax.bean.UMTplAdminDetail;
import cn.beldano.um3.toolKits.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

class TaxTplAdminDetailListHandler extends Handler{

	final TaxTplAdminDetailListActivity activity;
	
	
	
	TaxTplAdminDetailListHandler(TaxTplAdminDetailListActivity activity) {
		super();
		this.activity = activity;
	}





	/** 成功 */
	public static final int RESPONSE_SUCCESS = 0;

	@Override
	public void handleMessage(Message msg) {
		// Only what 0 is acted on; any other code passed through by the callback is ignored.
		switch (msg.what) {
		case RESPONSE_SUCCESS:
			try {
				// 解析后台发送回来的数据
				String json = msg.obj.toString();

				JSONObject jsonObj;
				jsonObj = new JSONObject(json);

				String ummsg = jsonObj.get("ummsg").toString();
				Gson gson = new Gson();

				// A missing ummsg key throws before details changes; a null Gson result makes the
				// size call throw, so refreshList is skipped while details stays null.
				activity.details= gson.fromJson(ummsg,
						new TaxTplAdminDetailListType(this).getType());
				
				Logger.warn("bs size:" + activity.details.size());
				for (UMTplAdminDetail b : activity.details) {
					Logger.info("--" + ReflectUtil.dumpFields(b));
				}

				
				activity.refreshList();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}

	}
	
	



	
	
	
	
}
