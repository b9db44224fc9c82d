/*
 * Handles the send button of the file explorer. When the app's loginState is 2, it takes the first
 * checked file and passes its path to a message detail screen opened through MultiCardLauncher,
 * then closes the explorer. The explorer's adapter supplies the checked map, keyed by list
 * position, and the items those positions index. Any other state, an empty map or a map with no
 * true entry ends in a toast and leaves the screen open.
 */
package cn.beldano.um3.ui.message;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.MessageDetailActivity;
import cn.beldano.umlx.card.MultiCardLauncher;
import cn.beldano.umlx.ui.LXMultiCard.MultiCardType;

import java.util.Map;

/**
 * FileExplorerNext.java 中 发送按钮 的点击事件
 */
class FileSendClickListener implements View.OnClickListener {
    final FileExplorerNext explorer;

    FileSendClickListener(FileExplorerNext explorer) {
        this.explorer = explorer;
    }

    @Override
    public void onClick(View v) {
        // Sending is allowed only when loginState is exactly 2. Any other state just shows a
        // toast.
        if (this.explorer.app.loginState != 2) {
            // 目前只接受在线时发送文件
            UiUtils
                    .showShortToast(this.explorer.context, this.explorer
                            .getString(R.string.no_connected_prompt));
        } else {
            Logger.printToStdout("fileadapter.hashMap.size():"
                    + explorer.adapter.checked.size());
            if (explorer.adapter.checked.size() > 0) {

                // Stays -1 when no entry is true, which leads to the nothing-selected toast below.
                int right = -1;
                // Takes the first true entry in the map's iteration order and ignores later
                // checked files, so one click sends one file.
                for (Map.Entry<Integer, Boolean> tp : explorer.adapter.checked
                        .entrySet()) {
                    if (tp.getValue() == true) {
                        // 复选框勾上的文件
                        right = tp.getKey();
                        break;
                    }
                }
                if (right >= 0) {

                    // The map key is used as an index into adapter.items, so keys must stay in
                    // step with list positions.
                    String filepath = explorer.adapter.items.get(right).getText();// 复选框勾上的文件路径
                    Logger.printToStdout("tp.right filepath:" + filepath);
                    // A null or empty path does nothing at all: no toast is shown and the explorer
                    // stays open.
                    if (filepath != null && filepath.length() > 0) {

                        // The path is stored in the static field first, and that same value goes
                        // into the path extra below.
                        FileExplorerNext.currentPath = filepath;
                        final Intent intent = new Intent(explorer.context,
                                MessageDetailActivity.class);
                        intent.putExtra("number", explorer.number);
                        intent.putExtra("name", explorer.name);
                        intent.putExtra("umid", explorer.umid);
                        intent.putExtra("fileexplorertag", 1);// 文件返回标记
                        intent.putExtra("path", FileExplorerNext.currentPath);// 添加文件路径
                        intent.putExtra("LXMultiCardPathName", "消息");
                        MultiCardLauncher.startMultiCardWithTarget(
                                explorer.context,
                                intent,
                                MultiCardType.Msg,
                                explorer.name,
                                explorer.number,
                                explorer.umid,
                                null);
                        // The explorer is closed only after the launch call, so it stays open if
                        // the launch throws.
                        explorer.finish();
                    }
                } else {
                    UiUtils.showShortToast(explorer.context, "你还没有选择文件");
                }
            } else if (explorer.adapter.checked.size() == 0) {
                UiUtils
                        .showShortToast(explorer.context, "当前列表没有文件,不能发送");
            }

        }

    }
}
