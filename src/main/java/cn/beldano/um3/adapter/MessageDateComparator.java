package cn.beldano.um3.adapter;

import cn.beldano.um3.data.MessageDetail;

import java.util.Comparator;

/**
 * Sorts messages by time, oldest first.
 */
class MessageDateComparator implements Comparator<MessageDetail> {

    public int compareByTime(MessageDetail paramMessageDetail1, MessageDetail paramMessageDetail2) {
        // This method never returns 0. lhs goes first only when rhs is at least 100 later: 1000 vs
        // 1099 gives 1.
        if ((int) ((paramMessageDetail2.getTime() - paramMessageDetail1.getTime()) / 100L) > 0) {
            return -1;
        }
        return 1;
    }

    public int compare(MessageDetail lhs, MessageDetail rhs) {
        return compareByTime(lhs, rhs);
    }

    final MessageDetailAdapter owner;

    MessageDateComparator(MessageDetailAdapter messagedetailadapter) {
        super();
        owner = messagedetailadapter;
    }
}
