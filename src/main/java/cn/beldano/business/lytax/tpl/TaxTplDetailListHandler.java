/*
 * Parses the detail-list response on the handler thread. The content is read as JSON, and its
 * ummsg field is deserialised by Gson into detail beans stored on the activity. Each bean is
 * logged, then the list is redrawn.
 */
package cn.beldano.business.lytax.tpl;

import android.os.Handler;
import android.os.Message;

import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.business.lytax.bean.UMTplDetailBean;
import cn.beldano.um3.toolKits.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

class TaxTplDetailListHandler extends Handler{

	final TaxTplDetailListActivity activity;
	
	
	
	TaxTplDetailListHandler(TaxTplDetailListActivity activity) {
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

				String ummsg = jsonObj.get("ummsg").toString();
				Gson gson = new Gson();

				activity.details= gson.fromJson(ummsg,
						new TaxTplDetailListType(this).getType());
				
				// A null result from Gson makes this throw, which skips refreshList and leaves
				// details null.
				Logger.warn("bs size:" + activity.details.size());
				for (UMTplDetailBean b : activity.details) {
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
