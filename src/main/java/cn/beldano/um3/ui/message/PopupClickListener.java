package cn.beldano.um3.ui.message;

import android.view.Gravity;
import android.view.View;

class PopupClickListener implements View.OnClickListener {
    final FileExplorerNext explorer;

    PopupClickListener(FileExplorerNext explorer) {
        this.explorer = explorer;
    }

    @Override
    public void onClick(View v) {// 显示筛选列表
        // The popup is anchored at the top and pushed down by the title bar height in pixels.
        explorer.filterDialog.showAtLocation(v, Gravity.TOP, 0,
                explorer.titleLayout.getHeight());
    }
}
