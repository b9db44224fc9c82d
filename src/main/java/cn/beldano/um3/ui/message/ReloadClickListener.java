/*
 * Click listener that calls the explorer's goBack on every click, whichever view was tapped.
 */
package cn.beldano.um3.ui.message;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final FileExplorerNext explorer;

    ReloadClickListener(FileExplorerNext explorer) {
        this.explorer = explorer;
    }

    @Override
    public void onClick(View v) {
        explorer.goBack();
    }
}
