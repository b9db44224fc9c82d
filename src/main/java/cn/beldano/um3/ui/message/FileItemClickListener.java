/*
 * Handles taps in FileExplorerNext's list. In view-only mode (onlyCheck), any tap opens the file.
 * Otherwise, an item with its selected flag set is entered like a directory: it is scanned, pushed
 * on pathStack and shown. A readable item without that flag toggles single-choice selection in the
 * adapter's checked map, and an unreadable one only shows a toast.
 */
package cn.beldano.um3.ui.message;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.message.MessageAttachment;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final FileExplorerNext next;

    FileItemClickListener(FileExplorerNext fileExplorerNext) {
        this.next = fileExplorerNext;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MessageAttachment item = (MessageAttachment) this.next.adapter.getItem(position);
        File file = new File(item.getText());
        if (!this.next.onlyCheck) {
            Logger.printToStdout("onItemClick filepath:" + item.getText());
            if (item.selected) {
                // Scanning happens before the push, so the new path is on pathStack when showItems
                // runs. A later delete rescans that path through peek.
                this.next.items = this.next.scanDirectory(file);
                this.next.pathStack.push(item.getText());
                this.next.showItems(this.next.items);
            } else if (file.canRead()) {
                // Single choice: every entry is cleared, then this position gets the opposite of
                // its earlier value. Tapping an already checked row therefore leaves no row
                // checked.
                boolean original = this.next.adapter.checked.get(position).booleanValue();
                Iterator<Map.Entry<Integer, Boolean>> it = this.next.adapter.checked.entrySet().iterator();
                while (it.hasNext()) {
                    it.next().setValue(false);
                }
                this.next.adapter.checked.put(position, !original);
                this.next.adapter.notifyDataSetChanged();
            } else if (!file.canRead()) {
                UiUtils.showShortToast(this.next.context, "系统文件没有读取权限，不能发送");
            }
        } else {
            try {
                FileUtil.open(file, this.next.context);
            } catch (Exception e) {
                UiUtils.showShortToast(this.next.context, "打开文件出错");
            }
        }
    }
}
