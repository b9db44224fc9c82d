package cn.beldano.um3.ui.circle;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.toolKits.UiUtils;

/**
 * Listener for the LBS popup menu item clicks.
 * The first three entries set the list filter; the fourth hides
 * the user's location.
 */
class LbsFilterItemClickListener implements AdapterView.OnItemClickListener {

    final Circle_LBS lbs;

    LbsFilterItemClickListener(Circle_LBS lbs) {
        this.lbs = lbs;
    }

    /**
     * Positions 0 to 2 become sexFilter as is and only re-filter the list. Position 3 hides the
     * location only if checkNetwork passes. Other positions do nothing.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        this.lbs.popupMenu.dismiss();
        if (pos < 3) {
            this.lbs.sexFilter = pos;
            this.lbs.refreshList();
        } else if (pos == 3 && UiUtils.checkNetwork(this.lbs.context)) {
            this.lbs.app.shakeProtocol.clearLocation();
            UiUtils.showShortToast(this.lbs.context, "位置信息已隐藏");
        }
    }
}
