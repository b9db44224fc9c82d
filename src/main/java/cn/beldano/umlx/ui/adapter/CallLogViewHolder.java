/*
 * Caches the five child views of one call-log row so a recycled row needs no repeated lookups.
 */
package cn.beldano.umlx.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CallLogViewHolder {
	TextView dayView;
	TextView timeView;
	TextView numberView;
	TextView callTimeView;
	ImageView statusView;

}
