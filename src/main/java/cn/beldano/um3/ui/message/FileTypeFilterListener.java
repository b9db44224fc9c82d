/*
 * Applies the choice made in the file type filter list. Position 0 shows every file. Positions 1
 * to 4 show only image, audio, video or document files, as judged by FileUtil from each
 * attachment's name. The explorer's items list is only read, never changed, so picking position 0
 * later restores the full list.
 */
package cn.beldano.um3.ui.message;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.message.MessageAttachment;
import cn.beldano.um3.toolKits.FileUtil;

import java.util.ArrayList;
import java.util.List;

class FileTypeFilterListener implements AdapterView.OnItemClickListener {
    final FileExplorerNext explorer;

    FileTypeFilterListener(FileExplorerNext explorer) {
        this.explorer = explorer;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
            long id) {
        // The dialog is dismissed first, so it closes even for a position with no case; the shown
        // list then stays as it was.
        explorer.filterDialog.dismiss();
        // A new list is built on each click, and matching entries keep their order from
        // explorer.items.
        ArrayList<MessageAttachment> tps = new ArrayList<MessageAttachment>();
        MessageAttachment messageAttachment;
        switch (position) {
            case 0: {// 所有文件
                explorer.showItems(explorer.items);
            }
                break;
            case 1: {
                for (int i = 0; i < explorer.items.size(); i++) {
                    messageAttachment = explorer.items.get(i);
                    if (FileUtil.isImageFile(messageAttachment.getName())) {
                        tps.add(messageAttachment);
                    }
                }
                // An empty match still goes to showItems, so the list can be shown with no
                // entries.
                explorer.showItems(tps);
            }
                break;
            case 2: {
                for (int i = 0; i < explorer.items.size(); i++) {
                    messageAttachment = explorer.items.get(i);
                    if (FileUtil.isAudioFile(messageAttachment.getName())) {
                        tps.add(messageAttachment);
                    }
                }
                explorer.showItems(tps);
            }
                break;
            case 3: {
                for (int i = 0; i < explorer.items.size(); i++) {
                    messageAttachment = explorer.items.get(i);
                    if (FileUtil.isVideoFile(messageAttachment.getName())) {
                        tps.add(messageAttachment);
                    }
                }
                explorer.showItems(tps);
            }
                break;
            case 4: {
                for (int i = 0; i < explorer.items.size(); i++) {
                    messageAttachment = explorer.items.get(i);
                    if (FileUtil.isDocumentFile(messageAttachment.getName())) {
                        tps.add(messageAttachment);
                    }
                }
                explorer.showItems(tps);

            }
                break;

        }
    }

}
