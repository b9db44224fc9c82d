/*
 * Orders tax beans by ascending show order, for example 3 before 5. Equal orders compare as 0, and
 * a non-UMTaxBean argument throws ClassCastException.
 */
package cn.beldano.um3.ui;

import cn.beldano.business.lytax.bean.UMTaxBean;

import java.util.Comparator;

public class TaxShowOrderComparator implements Comparator{

	public int compareShowOrder(UMTaxBean left, UMTaxBean right) {
		 if (left.getShoworder() == right.getShoworder()) {
			 return 0;
		 }
		 return left.getShoworder() < right.getShoworder() ? -1 : 1;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareShowOrder((UMTaxBean) lhs, (UMTaxBean) rhs);
	}

}
