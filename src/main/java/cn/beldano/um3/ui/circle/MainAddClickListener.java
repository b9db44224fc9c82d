package cn.beldano.um3.ui.circle;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

/**
 * Listener for the "add circle" button in the circle main activity.
 * Checks network and account state before showing the category
 * selection dialog.
 */
class MainAddClickListener implements View.OnClickListener {

    final Circle_Main main;

    MainAddClickListener(Circle_Main main) {
        this.main = main;
    }

    /**
     * Requires networkState 2. Account state 0 opens the category dialog. States 1 and 2 show the
     * verify dialog for that state. Other values do nothing.
     */
    public void onClick(View v) {
        if (this.main.app.loginState != 2) {
            UiUtils.showShortToast(this.main.context, this.main.getString(R.string.no_net_contect));
        } else {
            switch (UiUtils.getAccountState()) {
                case 0:
                    this.main.categoryAdapter.show();
                    break;
                case 1:
                    UiUtils.showVerifyDialog(this.main.context, 1);
                    break;
                case 2:
                    UiUtils.showVerifyDialog(this.main.context, 2);
                    break;
                default:
                    break;
            }
        }
    }
}
