/*
 * Receives response bodies posted by TaxTplListDetailHttpListener. For message code 0 it parses
 * the JSON, turns its ummsg field into a list of UMTplBean with Gson, stores the list on the
 * activity and refreshes the list view. Any exception during parsing is caught and reported with a
 * toast instead of a refresh.
 */
package cn.beldano.business.lytax.tpl;

import android.os.Handler;
import android.os.Message;

import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.business.lytax.bean.UMTplBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

class TaxTplListDetailHandler extends Handler
{
	final TaxTplListDetailActivity activity;

	TaxTplListDetailHandler(TaxTplListDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// msg.what carries the request handle from the HTTP listener; only handle 0 is parsed, and
		// any other code is dropped.
		switch (msg.what)
		{
		case 0:
			Logger.info("Handler set TextView String.");
			String results = msg.obj.toString();
			try {
				JSONObject jsonObject = new JSONObject(results);
				String result = jsonObject.get("ummsg").toString();
				Gson gson = new Gson();
				// The TypeToken subclass carries the generic type List<UMTplBean>, so Gson builds
				// bean objects for each array element.
				activity.tplList = gson.fromJson(result,
						new UMTplListTypeToken(this).getType());
				Logger.warn("bs size:" + activity.tplList.size());
				for (UMTplBean bean : activity.tplList) {
					Logger.info("--" + ReflectUtil.dumpFields(bean));
				}
				activity.refreshList();
			} catch (Exception e) {
				e.printStackTrace();
				UiUtils.showShortToast(activity.context, "解析网络数据异常！");
			}
			break;
		default:
			break;
		}
	}
}
