/*
 * Opens the Personal_Card screen from the message detail screen, passing an extra tag that selects
 * how it shows. umid 800 gets the "umservice" tag alone. Any other umid gets the name, number and
 * umid as well.
 */
package cn.beldano.umlx.ui;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.ui.Personal_Card;

class PersonalCardClickListener implements View.OnClickListener {
    final LXMultiMessageDetail detail;

    PersonalCardClickListener(LXMultiMessageDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(detail.context,
                Personal_Card.class);
        if (detail.umid == 800) {
            intent.putExtra(Personal_Card.EXTRA_TAG,
                    "umservice");
            detail.context.startActivity(intent);
        } else {

            intent.putExtra(Personal_Card.EXTRA_TAG,
                    "messsagedetailphoto");
            intent.putExtra("name", detail.contactName);
            // The number is passed only when the app finds a user for it; otherwise an empty
            // number is sent. The number read here is a static field of LXMultiMessageDetail, not
            // one read from this detail.
            if (MyApp.instance.findUserByNumber(LXMultiMessageDetail.number) != null) {
                intent.putExtra("number",
                        LXMultiMessageDetail.number);
            } else {
                intent.putExtra("number", "");
            }
            intent.putExtra("umid", detail.umid);
            detail.context.startActivity(intent);
        }

    }
}
