/*
 * Orders saved login records newest first by update time, so that after sorting, element zero is
 * the most recent login. Tax_Login uses this to prefill its form.
 */
package cn.beldano.um3.ui.tax;

import cn.beldano.um3.data.tax.Tax_LoginBean;

import java.util.Comparator;

	/*
	* 获取最后一次登录信息
	* */
	public class LoginBeanComparator implements Comparator{


		final Tax_Login loginActivity;
		
		public LoginBeanComparator(Tax_Login loginActivity) {
			this.loginActivity = loginActivity;
		}
		
		public int compareUpdatetime(Tax_LoginBean a, Tax_LoginBean b) {
			// Descending order: with update times 200 and 100 this returns -1, so the record at
			// 200 sorts ahead; equal times return 0 and keep their relative order in
			// Collections.sort.
			return a.getUpdatetime() > b.getUpdatetime() ? -1 : (a.getUpdatetime() < b.getUpdatetime() ? 1 : 0);
		}


		@Override
		public int compare(Object a, Object b) {
			// The comparator is raw, so both arguments are cast here; sorting a list that holds
			// anything other than Tax_LoginBean throws ClassCastException.
			return compareUpdatetime((Tax_LoginBean)a, (Tax_LoginBean)b);
		}
		
	}
