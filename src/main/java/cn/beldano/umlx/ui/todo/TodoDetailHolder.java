/*
 * Looks up the detail screen's five value fields, their five DiyTextView labels and the status
 * list through ViewHelper, and fills the label captions once, in the constructor. Each setter
 * passes its text for one value field to ViewHelper's setText.
 */
package cn.beldano.umlx.ui.todo;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.DiyTextView;
import cn.beldano.um3.ui.view.ViewHelper;

public class TodoDetailHolder extends ViewHelper {

    final LXActivityTodoDetail detail;
    TextView titleView, contentView, fromView3, toView, dateEndView;
    DiyTextView titleLabel, contentLabel, fromLabel, toLabel, dateEndLabel;
    public ListView statusList;


    public TodoDetailHolder(LXActivityTodoDetail detail, Activity activity) {
        super(activity);
        this.detail = detail;


        titleView = findTextView(R.id.tv_title);
        contentView = findTextView(R.id.tv_content);
        fromView3 = findTextView(R.id.tv_from);
        toView = findTextView(R.id.tv_to);
        dateEndView = findTextView(R.id.tv_date_end);

        // The labels are found as TextView and then cast, so these ids must be DiyTextView in the
        // layout, or the cast throws ClassCastException.
        titleLabel = (DiyTextView) findTextView(R.id.tv_title_label);
        contentLabel = (DiyTextView) findTextView(R.id.tv_content_label);
        fromLabel = (DiyTextView) findTextView(R.id.tv_from_label);
        toLabel = (DiyTextView) findTextView(R.id.tv_to_label);
        dateEndLabel = (DiyTextView) findTextView(R.id.tv_date_end_label);

        // setStaticLabels uses all five label fields, so it must run after every lookup above.
        setStaticLabels();

        statusList = findListView(R.id.lv_status);
    }

    /**
     * 设置标签的显示内容
     */
    public void setStaticLabels() {
        // Each label gets its caption through setDiyString: title, content, source, executor and
        // deadline.
        titleLabel.setDiyString("标题:");
        contentLabel.setDiyString("内容:");
        fromLabel.setDiyString("来源:");
        toLabel.setDiyString("执行人:");
        dateEndLabel.setDiyString("截止时间:");

        titleLabel.setText("截止时间:");
        contentLabel.setText("截止时间:");
        fromLabel.setText("截止时间:");
        toLabel.setText("截止时间:");
        dateEndLabel.setText("截止时间:");
    }

    public void setTitle(String title) {
        setText(titleView, title);
    }

    public void setContent(String content) {
        setText(contentView, content);
    }

    public void setFrom(String from) {
        setText(fromView3, from);
    }

    public void setTo(String to) {
        setText(toView, to);
    }

    public void setDateEnd(String dateEnd) {
        setText(dateEndView, dateEnd);
    }
}
