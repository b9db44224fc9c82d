/*
 * Caches the views of one call-log row so CallLogAdapter.getView looks them up once per inflated
 * view and reuses them when rows are recycled.
 */
package cn.beldano.um3.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class CallLogViewHolder {

	/** 呼叫的状态 (呼入、呼出、未接) */
	ImageView statusImage;

	/** 联系人姓名 */
	TextView nameText;

	/** 联系人电话号码 */
	TextView numberText;

	/** 归属地 */
	TextView belongToText;

	/** 呼叫时间 */
	TextView dateText;
	
	

	/** 呼叫详情button */
	Button detailButton;
	
	/** 通话次数 */
	TextView callCountText;
	
	
	

}
