package cn.beldano.umlx.ui.todo;

import android.content.DialogInterface;

/**
 * 删除待办事宜
 */
class DetailDeleteDialogListener implements DialogInterface.OnClickListener {

    final LXActivityTodoDetail detail;

    DetailDeleteDialogListener(LXActivityTodoDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, and the same fixed -1 and false are passed on every call.
        LXActivityTodoDetail.deleteTodo(detail, detail.ltb, -1, false);
    }
}
