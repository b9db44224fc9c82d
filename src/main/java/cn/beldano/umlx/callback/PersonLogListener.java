/*
 * Receives each parsed entry of one person's log list, with its etype.
 */
package cn.beldano.umlx.callback;

import cn.beldano.umlx.bean.notepad.LXLogBean;

public interface PersonLogListener {
	/**
	 * 指定人员日志信息
	 */
	public void onPersonLog(int etype, LXLogBean bean);
}
