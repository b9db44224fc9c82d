/*
 * Acts on the choice made in the open/delete dialog that FileItemLongClickListener builds for one
 * file. Index 0 opens the file through FileUtil and shows a toast on any exception. Index 1
 * deletes it and, on success, rescans the directory at the top of FileExplorerNext's pathStack and
 * shows the result again.
 */
package cn.beldano.um3.ui.message;

import android.content.DialogInterface;

import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

import java.io.File;

class FileDialogClickListener implements DialogInterface.OnClickListener {
    private final File file;
    final FileItemLongClickListener owner;

    FileDialogClickListener(FileItemLongClickListener fileItemLongClickListener, File file) {
        this.owner = fileItemLongClickListener;
        this.file = file;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                try {
                    FileUtil.open(this.file, this.owner.next.context);
                    return;
                } catch (Exception e) {
                    UiUtils.showShortToast(this.owner.next.context, "打开文件出错");
                    return;
                }
            case 1:
                // Deletion applies only to regular files; choosing delete on anything else does
                // nothing.
                if (this.file.isFile()) {
                    if (this.file.delete()) {
                        // peek reads the current directory without popping it, so the navigation
                        // depth stays the same.
                        String path = this.owner.next.pathStack.peek();
                        Logger.printToStdout("path:" + path);
                        File parent = new File(path);
                        this.owner.next.items = this.owner.next.scanDirectory(parent);
                        // When fileTag is 0, removeVoiceFolder is applied to the fresh scan before
                        // it is shown.
                        if (this.owner.next.fileTag == 0) {
                            this.owner.next.removeVoiceFolder();
                        }
                        this.owner.next.showItems(this.owner.next.items);
                        return;
                    }
                    UiUtils.showShortToast(this.owner.next.context, "删除文件失败");
                    return;
                }
                return;
            default:
                return;
        }
    }
}
