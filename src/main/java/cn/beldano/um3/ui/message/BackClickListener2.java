/*
 * Forwards every click on its view to the FileExplorer's onBackPressed, so that view acts as a
 * back button.
 */
package cn.beldano.um3.ui.message;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final FileExplorer explorer;

    BackClickListener2(FileExplorer explorer) {
        this.explorer = explorer;
    }

    public void onClick(View v) {
        this.explorer.onBackPressed();
    }
}
