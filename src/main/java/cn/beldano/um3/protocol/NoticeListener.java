/*
 * Callback that receives the style byte of each incoming type-31 notice.
 */
package cn.beldano.um3.protocol;

public interface NoticeListener {
	public void onNotice(int noticeStyle);

}
