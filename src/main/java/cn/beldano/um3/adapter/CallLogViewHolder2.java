/*
 * Holds the four views of one call-log row so CallLogAdapter2 can fill them.
 */
package cn.beldano.um3.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CallLogViewHolder2 {
    TextView callTimeText;
    TextView dayText;
    ImageView statusIcon;
    TextView timeText;

    CallLogViewHolder2() {
    }
}
