/*
 * Callback receiving each notepad record parsed from an update packet.
 */
package cn.beldano.umlx.callback;

import cn.beldano.umlx.bean.notepad.NotePadBean;

public interface NotePadUpdateListener {
	public void onNotePadUpdate(int type, long lastUpdateDate, NotePadBean bean);
}
