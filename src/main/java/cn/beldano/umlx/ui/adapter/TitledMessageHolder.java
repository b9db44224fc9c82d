/*
 * View holder for a titled row that belongs to a LogAdapter. The constructor looks up the title,
 * date and content text views and the main layout once, and setContent writes the given text into
 * the content view.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

/**
 * 带标题、日期和内容的条目holder
 */
public class TitledMessageHolder extends ViewHelper {
    TextView titleView;
    TextView dateView;
    TextView contentView;
    LinearLayout mainLayout;

    public TitledMessageHolder(LogAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = findTextView(R.id.tv_title);
        dateView = findTextView(R.id.tv_date);
        contentView = findTextView(R.id.tv_content);
        mainLayout = (LinearLayout) findView(R.id.main);

    }

    public void setContent(String fileuuid){
        contentView.setText(fileuuid);
    }

    final LogAdapter adapter;
}
