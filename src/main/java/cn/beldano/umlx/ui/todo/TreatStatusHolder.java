/*
 * Finds the treat screen's status text, percentage field, add-to-log box, three status checkboxes,
 * tips text and history list, then attaches their listeners. The complete, stop and cancel
 * listeners each clear the other two boxes when theirs is checked, so at most one stays ticked.
 * updateRemainingHint shows a coloured count of characters left and cuts any text longer than
 * treat.maxLength.
 */
package cn.beldano.umlx.ui.todo;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.ViewHelper;

public class TreatStatusHolder extends ViewHelper {

    final LXActivityTodoTreat treat;
    EditText statusEdit, statusPerEdit;
    CheckBox add2LogCheck, completeCheck, cancelCheck, stopCheck;
    ListView historyList;
    TextView tipsView;

    public TreatStatusHolder(LXActivityTodoTreat treat, Activity activity) {
        super(activity);
        this.treat = treat;


        statusEdit = findEditText(R.id.et_status);
        statusPerEdit = findEditText(R.id.et_status_per);
        add2LogCheck = findCheckBox(R.id.cb_add2log);
        tipsView = findTextView(R.id.tv_tips);

        completeCheck = findCheckBox(R.id.cb_complete);
        cancelCheck = findCheckBox(R.id.cb_cancel);
        stopCheck = findCheckBox(R.id.cb_stop);

        historyList = findListView(R.id.lv_history);

        // setupListeners uses the views found above, so it must run after every lookup.
        setupListeners();
    }

    public void setupListeners() {

        //三个复选框互斥
        completeCheck.setOnCheckedChangeListener(new CompleteCheckListener(this));

        stopCheck.setOnCheckedChangeListener(new StopCheckListener(this));

        cancelCheck.setOnCheckedChangeListener(new CancelCheckListener(this));

        statusEdit.addTextChangedListener(new StatusTextWatcher(this));
        statusPerEdit.addTextChangedListener(new StatusPerTextWatcher(this));
    }

    public void updateRemainingHint(String s) {
        //更新剩余字数提示信息
        Spanned tipText = null;
        // Empty text shows the full maxLength in green.
        if (!(StringUtils.isNotEmpty(s))) {
            tipText = Html.fromHtml("还可以输入 " + "<font color=\"green\">" + treat.maxLength + "</font>" + " 个字符");
        } else {
            int length = s.length();
            if (length <= treat.maxLength) {
                int remaining = treat.maxLength - length;

                // The remaining count is coloured in bands: below 50 red, 50 to 100 blue, above
                // 100 green. For example, maxLength 200 with 120 characters typed leaves 80, shown
                // in blue.
                if (remaining < 50) { //色温：红色
                    tipText = Html.fromHtml("还可以输入 " + "<font color=\"red\">" + remaining + "</font>" + " 个字符");

                } else if (remaining >= 50 && remaining <= 100) { //色温：蓝色
                    tipText = Html.fromHtml("还可以输入 " + "<font color=\"blue\">" + remaining + "</font>" + " 个字符");

                } else { //色温：绿色
                    tipText = Html.fromHtml("还可以输入 " + "<font color=\"green\">" + remaining + "</font>" + " 个字符");
                }

            } else {
                // Text of exactly maxLength characters shows 0 in red through the first branch, so
                // only longer text reaches this branch.
                tipText = Html.fromHtml("还可以输入 " + "<font color=\"red\">0</font>" + " 个字符");
                // Over-limit text is cut back and written into statusEdit. For example, maxLength
                // 200 with 205 characters keeps the first 200.
                String ts = s.substring(0, treat.maxLength);
                statusEdit.setText(ts);
            }
        }

        tipsView.setText(tipText);
    }
}
