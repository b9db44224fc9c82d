/*
 * Caches the image, title and detail views of one recommendation row.
 */
package cn.beldano.um3.adapter;

import android.widget.ImageView;
import android.widget.TextView;

//推荐 adapter
class RecommendViewHolder {

	ImageView imageView;
	TextView titleView;
	TextView detailView;
}
