/*
 * Keeps the four TextViews of one file-explorer row so a recycled row needs no new lookups.
 */
package cn.beldano.um3.adapter;

import android.widget.TextView;

class FileExplorerHolder {
	TextView icon;//图标
    TextView iconArrow;
    TextView fileName;//文件名
    TextView fileContent;//文件个数
}
