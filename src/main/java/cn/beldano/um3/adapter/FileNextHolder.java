package cn.beldano.um3.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of one attachment, stored as the row view's tag by FileNextAdapter.
 */
class FileNextHolder {

	TextView icon;//图标
	TextView fileName;//文件名
	ImageView checkBox;//复选框
	TextView fileDate;//日期
	TextView fileSize;//文件大小
}
