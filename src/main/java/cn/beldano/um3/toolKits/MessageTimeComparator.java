/*
 * Orders message attachments so selected ones come first, and within each group larger getSize
 * first; nulls are ordered the same way as in MessageNameComparator.
 */
package cn.beldano.um3.toolKits;

import cn.beldano.um3.data.message.MessageAttachment;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
class MessageTimeComparator implements Comparator {

	public int compareMessages(MessageAttachment msg1, MessageAttachment msg2) {
		// A null msg1 gives -1, and so do two nulls; a non-null msg1 against a null msg2 gives 1.
		int rslt = -1;
		if (msg1 == null || msg2 == null) {
			if (msg1 != null)
				rslt = 1;
		} else {
			// 对于两个都为选中的状态，按getSize()从大到小比较
			if (msg1.isSelected() && msg2.isSelected()) {
				// The sign of the long difference decides the order. For example, sizes 300 and
				// 120 give 180 > 0, so the result is -1 and the 300 item comes first.
				long diff = msg1.getSize() - msg2.getSize();
				if (diff > 0) {
					rslt = -1;
				} else if (diff == 0) {
					rslt = 0;
				} else {
					rslt = 1;
				}
			} else if (msg1.isSelected() && !msg2.isSelected()) {
				// 如果msg1的状态为选中，而msg2的状态为非选中，则msg1排在前面
				rslt = -1;
			} else if (!msg1.isSelected() && msg2.isSelected()) {
				// 如果msg1的状态为非选中，而msg2的状态为选中，则msg1排在后面
				rslt = 1;
			} else {
				long diff = msg1.getSize() - msg2.getSize();
				if (diff > 0) {
					rslt = -1;
				} else if (diff == 0) {
					rslt = 0;
				} else {
					rslt = 1;
				}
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
