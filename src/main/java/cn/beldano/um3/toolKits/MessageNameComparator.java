/*
 * Orders message attachments so selected ones come first, then by name ignoring case within each
 * group.
 */
package cn.beldano.um3.toolKits;

import cn.beldano.um3.data.message.MessageAttachment;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
class MessageNameComparator implements Comparator {

	public int compareMessages(MessageAttachment msg1, MessageAttachment msg2) {
		// The default of -1 means a null first argument sorts before anything, and two nulls also
		// give -1. Only a non-null msg1 against a null msg2 gives 1.
		int rslt = -1;
		if (msg1 == null || msg2 == null) {
			if (msg1 != null)
				rslt = 1;
		} else {
			// 对于两个都为选中的状态，根据名称进行比较
			if (msg1.isSelected() && msg2.isSelected()) {
				rslt = msg1.getName().compareToIgnoreCase(msg2.getName());
			} else if (msg1.isSelected() && !msg2.isSelected()) {
				// 如果msg1的状态为选中，而msg2的状态为非选中，则msg1排在前面
				rslt = -1;
			} else if (!msg1.isSelected() && msg2.isSelected()) {
				// 如果msg1的状态为非选中，而msg2的状态为选中，则msg1排在后面
				rslt = 1;
			} else {
				rslt = msg1.getName().compareToIgnoreCase(msg2.getName());
			}
		}
		return rslt;
	}

	public int compare(Object arg0, Object arg1) {
		MessageAttachment lhs = (MessageAttachment) arg0;
		MessageAttachment rhs = (MessageAttachment) arg1;
		return compareMessages(lhs, rhs);
	}

}
