/*
 * Casts both arguments to Message and uses only getSize and getContent.
 */
package cn.beldano.um3.toolKits;

import cn.beldano.um3.data.Message;

import java.util.Comparator;

/**
 * 按getSize()降序排序，为0的排在最后，相同时按内容倒序
 * 
 */
public class MessageRecencyComparator implements Comparator {

	public int compare(Object lhs, Object rhs) {
		Message msg1 = (Message) lhs;
		Message msg2 = (Message) rhs;
		int rslt = 0;
		if (msg1.getSize() == 0 && msg2.getSize() != 0) {
			rslt = 1;
		} else if (msg2.getSize() == 0 && msg1.getSize() != 0) {
			rslt = -1;
		} else {
			// Sizes are compared with > and < instead of subtraction. For example, 7 against 3
			// gives -1, so the size-7 message comes first.
			rslt = msg2.getSize() > msg1.getSize() ? 1 : (msg2.getSize() < msg1.getSize() ? -1 : 0);
			if (rslt == 0)
				rslt = msg2.getContent().compareTo(msg1.getContent());
		}
		return rslt;
	}
}
