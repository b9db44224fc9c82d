package cn.beldano.umlx.callback;

import cn.beldano.umlx.bean.notepad.LXLogBean;

/**
 * Called once per parsed record, and once with (-1, null) when parsing fails.
 */
public interface ColleagueLogListener {
	/**
	 * 同事日志信息
	 * @param etype 解析出错时为 -1
	 * @param bean 解析出错时为 null
	 */
	public void onColleagueLog(int etype, LXLogBean bean);
}
