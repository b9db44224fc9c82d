/*
 * Handles the template list response. The raw JSON is first shown in the title view, then its
 * ummsg field is parsed by Gson into template beans stored as the activity's tplList. Each bean is
 * logged and the list is redrawn.
 */
package cn.beldano.business.lytax.tpl;

import android.os.Handler;
import android.os.Message;

import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.business.lytax.bean.UMTplBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

class TaxTplListHandler extends Handler{

	final TaxTplListActivity activity;
	
	
	
	TaxTplListHandler(TaxTplListActivity activity) {
		super();
		this.activity = activity;
	}





	/** 成功 */
	public static final int RESPONSE_SUCCESS = 0;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case RESPONSE_SUCCESS:
			Logger.info("Handler set TextView String.");
			
			String json = msg.obj.toString();
			this.activity.presenter.setText(activity.presenter.titleView,""+json);
			
			// Any parse failure, including a missing ummsg key, is printed and reported with a
			// short toast. The raw JSON stays shown and refreshList is not called.
			try {
				// 解析后台发送回来的数据
				JSONObject jsonObj = new JSONObject(json);

				String ummsg = jsonObj.get("ummsg").toString();
				Gson gson = new Gson();

				List<UMTplBean> bs = gson.fromJson(ummsg,
						new TaxTplListType(this).getType());
				
				activity.tplList=bs;
				
				Logger.warn("bs size:" + bs.size());
				for (UMTplBean b : bs) {
					Logger.info("--" + ReflectUtil.dumpFields(b));
				}

				
				activity.refreshList();
			} catch (Exception e) {
				e.printStackTrace();
				
				UiUtils.showShortToast(this.activity.context, "解析网络数据异常！");
			}
			break;

		}

	}
	
	



	
	
	
	
}
