package cn.beldano.um3.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the circle screens (circle home, search filters). A plain ListView: the screens use
 * addHeaderView, setAdapter, setSelection and setOnItemClickListener.
 */
public class CircleListView extends ListView {

	public CircleListView(Context context) {
		super(context);
	}

	public CircleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
