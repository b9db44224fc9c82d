/*
 * Handles a choice in the detail screen's popup menu. The menu is dismissed first, then row 0
 * opens the editor, row 1 the treat dialog and row 2 the delete confirmation.
 */
package cn.beldano.umlx.ui.todo;

import android.view.View;
import android.widget.AdapterView;

class DetailMenuItemClickListener implements AdapterView.OnItemClickListener {

    final LXActivityTodoDetail detail;

    DetailMenuItemClickListener(LXActivityTodoDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        detail.popupMenu.dismiss();


        // The cases follow the menu's row order, and any position outside 0 to 2 only closes the
        // menu.
        switch (position) {
            case 0:
                //编辑
                detail.startEditActivity();

                break;

            case 1:
                //处理
                detail.showTreatDialog();

                break;

            case 2:
                //删除
                detail.confirmDelete();
                break;

        }
    }
}
