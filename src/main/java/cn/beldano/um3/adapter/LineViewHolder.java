/*
 * Caches the title text and divider of one row, looked up once through ViewHelper.findView when
 * the holder is created.
 */
package cn.beldano.um3.adapter;

import android.view.View;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

class LineViewHolder extends ViewHelper {
    TextView title;
    View divider;

    public LineViewHolder(View rootView) {
        super(rootView);
        bindViews();
    }


    public void bindViews() {
        title = (TextView) this.findView(R.id.title);
        divider = this.findView(R.id.line);
    }
}
