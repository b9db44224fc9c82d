/*
 * Opens the contact card screen for the conversation partner through MultiCardLauncher.startCard,
 * which also receives contactName, the static number and umid.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.MyApp;
import cn.beldano.umlx.card.MultiCardLauncher;

class CardClickListener implements View.OnClickListener {
    CardClickListener(MessageDetailActivity a) {
        activity = a;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity.context3, Personal_Card.class);

        // For umid 800 the intent gets only the "umservice" tag, with no name, number or umid
        // extras.
        if (activity.umid == 800) {
            intent.putExtra(Personal_Card.EXTRA_TAG, "umservice");
        } else {
            intent.putExtra(Personal_Card.EXTRA_TAG, "messsagedetailphoto");
            intent.putExtra("name", activity.contactName);

            // The number extra is an empty string when findUserByNumber returns null for the
            // static number.
            if (MyApp.instance.findUserByNumber(MessageDetailActivity.number) != null) {
                intent.putExtra("number", MessageDetailActivity.number);
            } else {
                intent.putExtra("number","");
            }
            intent.putExtra("umid", activity.umid);
        }
        MultiCardLauncher.startCard(activity.context3, intent, activity.contactName, MessageDetailActivity.number, activity.umid);
    }

    private final MessageDetailActivity activity;
}
