package cn.beldano.business.lytax.notify;

/**
 * 首页有关的监听器
 * */
public interface NoticeListener {

	/**
	 * 处理首页公告
	 * @param id Id
	 * @param title 公告标题
	 * */
	public void onTitle(int id, String title);
}
