/*
 * Casts both arguments to LXLogBean and compares them with the operands reversed, which gives the
 * descending order.
 */
package cn.beldano.um3.toolKits;

import cn.beldano.umlx.bean.notepad.LXLogBean;

import java.util.Comparator;

/**
 * 日志按创建时间倒序排序，相同时按标题倒序
 */

public class LogCreateComparator implements Comparator {

	public int compareLogs(LXLogBean msg1, LXLogBean msg2) {
		// Dates are compared as text, so the order is by characters: "9" is greater than "10" and
		// so comes first here.
		String s1 = msg1.getCreateDate() + "";
		String s2 = msg2.getCreateDate() + "";
		int rslt = s2.compareTo(s1);
		if (rslt == 0) {
			rslt = msg2.getTitle().compareTo(msg1.getTitle());
		}
		return rslt;
	}

	public int compare(Object arg0, Object arg1) {
		LXLogBean lhs = (LXLogBean) arg0;
		LXLogBean rhs = (LXLogBean) arg1;
		return compareLogs(lhs, rhs);
	}
}
