package cn.beldano.um3.ui.message;

import android.view.Gravity;
import android.view.View;

import cn.beldano.um3.toolKits.UiUtils;

class PopupClickListener implements View.OnClickListener {
    final FileExplorerNext explorer;

    PopupClickListener(FileExplorerNext outer) {
        this.explorer = outer;
    }

    @Override
    public void onClick(View v) {// 显示筛选列表
        // The popup is anchored at the top and pushed down by dipToPx of the title bar height.
        explorer.filterDialog.showAtLocation(v, Gravity.TOP, 0, UiUtils.dipToPx(
                explorer.context, explorer.titleLayout.getHeight()));
    }
}
