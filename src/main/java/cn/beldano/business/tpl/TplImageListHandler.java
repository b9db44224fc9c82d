/*
 * Turns a list reply into template beans on the main thread. For message code 0 it takes the
 * 'ummsg' field of the JSON body as text, parses that with Gson into tplBeans and refreshes the
 * list. Other codes are ignored.
 */
package cn.beldano.business.tpl;

import android.os.Handler;
import android.os.Message;

import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.business.lytax.bean.UMTplBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

class TplImageListHandler extends Handler {
	final TplImageListActivity activity;

	TplImageListHandler(TplImageListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
				case 0:
				Logger.info("Handler set TextView String.");
				String json = message.obj.toString();
				try {
					String ummsg = new JSONObject(json).get("ummsg").toString();
					Gson gson = new Gson();
					// The type token carries the generic List<UMTplBean> type, which a plain class
					// literal cannot express.
					this.activity.tplBeans = (List<UMTplBean>)gson.fromJson(ummsg, new UMTplBeanListToken(this).getType());
					Logger.warn("bs size:" + this.activity.tplBeans.size());
					for (UMTplBean bean : this.activity.tplBeans){
						Logger.info("--"+ReflectUtil.dumpFields(bean));
					}
					this.activity.showList();
				} catch (Exception e) {
					e.printStackTrace();
					UiUtils.showShortToast(this.activity.context, "解析网络数据异常！");
				}
			break;

		}
	}
}
