package cn.beldano.umlx.ui.todo;

import android.view.View;
import android.widget.AdapterView;

class DetailItemClickListener implements AdapterView.OnItemClickListener {

    final LXActivityTodoDetail detail;

    /**
     * @param detail --待办详情页面：只有待办状态才能处理，故显示处理对话框。
     */
    DetailItemClickListener(LXActivityTodoDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {


        // Taps made in any other status have no effect.
        if (detail.ltb.getStatus() == 0) {
            detail.showTreatDialog();
        }
    }
}
