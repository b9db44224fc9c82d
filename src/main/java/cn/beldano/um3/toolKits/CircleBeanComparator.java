/*
 * Orders circles by newest last message first and breaks ties by circle name; each argument is
 * cast to CircleBean, so other types throw ClassCastException.
 */
package cn.beldano.um3.toolKits;

import cn.beldano.um3.data.circle.CircleBean;

import java.util.Comparator;

public class CircleBeanComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		CircleBean cb1 = (CircleBean)lhs;
		CircleBean cb2 = (CircleBean)rhs;
		int result = Long.compare(cb2.getLastMsgDate(), cb1.getLastMsgDate());
		if(result == 0){
			return cb1.getCircleName().compareTo(cb2.getCircleName());
		}
		return result;
	}

	
}
