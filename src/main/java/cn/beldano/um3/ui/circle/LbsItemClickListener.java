/*
 * Opens a person's card from a tapped LBS list row. The list type decides how the row is read:
 * type 2 rows hold ShakeBean and all others MayKnowBean. Each gives a host and a user id to
 * MultiCardLauncher.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.circle.MayKnowBean;
import cn.beldano.um3.data.circle.ShakeBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.umlx.card.MultiCardLauncher;
import cn.beldano.umlx.card.StaffLookup;

/**
 * Listener for LBS list item clicks.
 * Opens the personal card for the tapped person.
 */
class LbsItemClickListener implements AdapterView.OnItemClickListener {

    final Circle_LBS lbs;

    LbsItemClickListener(Circle_LBS lbs) {
        this.lbs = lbs;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Taps are ignored until the adapter exists and holds at least one item.
        if (this.lbs.adapter != null && this.lbs.adapter.items.size() > 0) {
            Intent intent;
            Logger.error(">>>>>>list put type=" + this.lbs.lbsType);
            intent = new Intent(this.lbs.context, Personal_Card.class);
            intent.putExtra(Personal_Card.EXTRA_TAG, "lbs");
            intent.putExtra("type", this.lbs.lbsType);
            intent.putExtra("LXMultiCardPathName", "圈子");
            if (this.lbs.lbsType == 2) {
                ShakeBean bean = (ShakeBean) this.lbs.adapter.items.get(pos);
                intent.putExtra("data", bean);
                // For ShakeBean the host comes from the name, and the id is used as getUmid
                // returns it.
                String host = StaffLookup.extractHost(bean.getName());
                MultiCardLauncher.startCard(this.lbs.context, intent, host, "", bean.getUmid());
                return;
            }
            MayKnowBean bean = (MayKnowBean) this.lbs.adapter.items.get(pos);
            intent.putExtra("data", bean);
            // For MayKnowBean the host comes from the avatar.
            String host = StaffLookup.extractHost(bean.getAvatar());
            try {
                // The id arrives as text; a non-numeric value throws and the card is not opened.
                int umId = Integer.parseInt(bean.getUmid());
                MultiCardLauncher.startCard(this.lbs.context, intent, host, "", umId);
            } catch (NumberFormatException e) {
            }
        }
    }
}
