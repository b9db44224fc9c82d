package cn.beldano.umlx.ui.adapter;

import cn.beldano.um3.data.MessageDetail;

import java.util.Comparator;

/**
 * 消息比较
 */
class MessageDateComparator implements Comparator{
	final MessageAdapter adapter;

	MessageDateComparator(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByDate((MessageDetail)arg0, (MessageDetail)arg1);
	}

	public int compareByDate(MessageDetail o1, MessageDetail o2) {
		// Time difference in units of 100; gaps under 100 truncate to 0.
		long distance = (o2.getTime() - o1.getTime())/100;
		// e.g. times 1000 and 1250 give 2, so -1 and the older one first. A gap under 100 always
		// gives 1.
		return (int) distance > 0 ? -1 : 1;
	}
}
