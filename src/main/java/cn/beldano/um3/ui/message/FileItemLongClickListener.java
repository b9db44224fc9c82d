/*
 * Handles long presses in FileExplorerNext's list. An item with selected set is entered like a
 * directory: it is scanned, pushed on pathStack and shown. A readable file gets a dialog offering
 * open and delete, and an unreadable one gets a toast.
 */
package cn.beldano.um3.ui.message;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.message.MessageAttachment;
import cn.beldano.um3.toolKits.UiUtils;

import java.io.File;

class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FileExplorerNext next;

    FileItemLongClickListener(FileExplorerNext fileExplorerNext) {
        this.next = fileExplorerNext;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        MessageAttachment item = (MessageAttachment) this.next.adapter.getItem(position);
        File file = new File(item.getText());
        if (item.selected) {
            this.next.items = this.next.scanDirectory(file);
            this.next.pathStack.push(item.getText());
            this.next.showItems(this.next.items);
        } else if (file.canRead()) {
            String[] items = {"打开", "删除"};
            AlertDialog.Builder fileDialog = new AlertDialog.Builder(this.next.context);
            fileDialog.setTitle(R.string.prompt);
            // Dialog item indexes 0 and 1 map to the open and delete cases of
            // FileDialogClickListener, so this array's order must stay in step with that switch.
            fileDialog.setItems(items, new FileDialogClickListener(this, file));
            fileDialog.show();
        } else if (!file.canRead()) {
            UiUtils.showShortToast(this.next.context, "文件没有读取权限");
        }
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
