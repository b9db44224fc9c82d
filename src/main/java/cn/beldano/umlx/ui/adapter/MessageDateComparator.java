/*
 * Raw Comparator that casts both arguments to MessageDetail and orders them by getTime, so passing
 * any other type throws ClassCastException.
 */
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
		// The older one first; equal times give 0.
		return Long.compare(o1.getTime(), o2.getTime());
	}
}
