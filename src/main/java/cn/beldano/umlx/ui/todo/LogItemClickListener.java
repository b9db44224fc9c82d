package cn.beldano.umlx.ui.todo;

import android.view.View;

class LogItemClickListener implements View.OnClickListener {
    final LogItemHolder item;
    LogItemClickListener(LogItemHolder item){
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        // Taps act only on editable, non-read-only rows: type 0 removes an assignee chip, 1 and 2
        // a source chip, any other type nothing.
        if (!item.readOnly && item.editable) {
            switch (item.type) {
                case 0:
                    item.edit.editView.removeToItem(v);
                    break;
                case 1:
                case 2:
                    item.edit.editView.removeFromItem(v);

                    break;
            }
        }
    }
}
