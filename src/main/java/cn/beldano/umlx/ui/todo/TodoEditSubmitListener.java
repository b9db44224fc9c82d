package cn.beldano.umlx.ui.todo;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

import java.text.ParseException;

class TodoEditSubmitListener implements View.OnClickListener {

    final LXActivityTodoEdit edit;

    TodoEditSubmitListener(LXActivityTodoEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onClick(View v) {
        if (edit.app.loginState != 2) {
            UiUtils.showShortToast(edit.context, edit.getString(R.string.no_connected_prompt));
        } else {

            int actionCode = 0;
            int jobId = 0;

            // Any edit type other than edit keeps the create values 0 and 0.
            if (edit.editType == LXActivityTodoEdit.ToDoEditType.edit) {
                actionCode = 1;
                jobId = edit.todo.getJobid();
            }

            try {
                edit.submitTodo(actionCode, jobId);
            } catch (ParseException e) {
                e.printStackTrace();
                UiUtils.showShortToast(edit.context, "提交数据出错");
            }
        }
    }
}
