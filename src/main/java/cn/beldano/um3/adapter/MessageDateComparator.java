/*
 * Orders MessageDetail objects by ascending getTime(), so sorting a list with it puts the oldest
 * message first.
 */
package cn.beldano.um3.adapter;

import cn.beldano.um3.data.MessageDetail;

import java.util.Comparator;

class MessageDateComparator implements Comparator<MessageDetail> {

    public int compareByTime(MessageDetail lhs, MessageDetail rhs) {
        // lhs goes first when its time is earlier; equal times give 0.
        return Long.compare(lhs.getTime(), rhs.getTime());
    }

    public int compare(MessageDetail lhs, MessageDetail rhs) {
        // Delegates to compareByTime, so ordering depends only on the time and never on other
        // fields.
        return compareByTime(lhs, rhs);
    }

    final MessageDetailAdapter owner;

    MessageDateComparator(MessageDetailAdapter owner) {
        super();
        this.owner = owner;
    }
}
