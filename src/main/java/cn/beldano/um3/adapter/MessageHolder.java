/*
 * Keeps the four TextViews of one message row, stored as the row's tag.
 */
package cn.beldano.um3.adapter;

import android.widget.TextView;

class MessageHolder {
    TextView nameAndNum;
    TextView content;
    TextView unreadBadge;
    TextView dateText;
}
