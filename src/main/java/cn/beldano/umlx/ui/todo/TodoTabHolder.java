package cn.beldano.umlx.ui.todo;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

/**
 * 待办分类标签
 */
public class TodoTabHolder extends ViewHelper {
    TextView tabOwns;
    TextView tabOthers;
    ImageView tabLine;
    final LXActivityTodoMain main;

    public TodoTabHolder(LXActivityTodoMain main, Activity activity) {
        super(activity);
        this.main = main;

        tabOwns = findTextView(R.id.tab_btn_owns);
        tabOthers = findTextView(R.id.tab_btn_others);
        tabLine = findImageView(R.id.tab_line);
    }
}
