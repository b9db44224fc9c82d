/*
 * Opens the personal card for a tapped row in the enterprise staff list, passing the staff phone,
 * the tapped staff's group number and the current user's group number.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.card.MultiCardLauncher;
import cn.beldano.umlx.ui.LXMultiCard;

@SuppressWarnings({"DataFlowIssue", "deprecation", "CommentedOutCode", "SpellCheckingInspection"})
class EnterpriseItemClickListener2 implements AdapterView.OnItemClickListener {
    EnterpriseItemClickListener2(AddressBookActivity_Ver3 am) {
        this.activity = am;
    }

    final AddressBookActivity_Ver3 activity;

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.info("elist on item click");
        // Row 0 is the search header; staff rows map to allStaff at position minus one.
        if (position == 0) {
            activity.searchBox.requestFocus();
            return;
        }
        int i = position - 1;
        StaffInfoBean sib = activity.enterpriseAdapter.allStaff.get(i);
        Intent intent = new Intent(activity.context, Personal_Card.class);
        intent.putExtra(Personal_Card.EXTRA_TAG, "enterprise");
        Logger.info("ePersonal phone :" + sib.getPhone());
        intent.putExtra("phone", sib.getPhone());
        // activity.myGroupNo is read right after getMyGroupNo is called with the staff's
        // enterprise id; keep that order.
        activity.getMyGroupNo(sib.getEnterpriseId());
        intent.putExtra("clickgroupno", sib.getGroupNo());
        intent.putExtra("mygroupno", activity.myGroupNo);
        intent.putExtra("LXMultiCardPathName", "通讯录");
        // The card is labelled with the staff name and phone, and the umid goes in the slot the
        // contact handlers fill with status.
        MultiCardLauncher.startMultiCardWithTarget(activity.context, intent, LXMultiCard.MultiCardType.Card,
                sib.getName(), sib.getPhone(), sib.getUmid(), "enterprise");
    }
}
