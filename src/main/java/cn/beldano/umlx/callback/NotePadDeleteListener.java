/*
 * Receives delete results; result -1 marks a failed send or parse.
 */
package cn.beldano.umlx.callback;

/**
 * 备忘录删除接口
 */

public interface NotePadDeleteListener {
	public void onDeleteResult(int result, int msgtype, int msgid,long date);
}
