/*
 * Holds references to the personal card layout's views, looked up once when the holder is built so
 * later code can fill them without repeated lookups. The four call and message icons are found
 * through the card's findViewByResource. The rows, labels, values, header texts and avatar
 * container are found through the given activity's findViewById.
 */
package cn.beldano.umlx.ui;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.AvatarView;

class CardViewHolder {
    public ImageView callIcon2;
    public ImageView msgIcon2;
    public ImageView callIcon3;
    public ImageView msgIcon3;
    public TextView nameText;
    public TextView sexText;
    public TextView umidText;
    public TextView lbsText;
    public TextView signatureText;
    /**
     * Five key/value rows: rowN, labelN and valueN with the same N come from the ids kvN, keyN and
     * valueN.
     */
    public RelativeLayout row1, row2, row3, row4, row5;
    public TextView label1, label2, label3, label4, label5;
    public TextView value1, value2, value3, value4, value5;
    FrameLayout iconLayout;
    Activity activity;
    public AvatarView avatar;

    public CardViewHolder(LXMultiCardPersonalCard card, Activity activity) {
        // card and activity must both be set before initViews runs, because it reads both of them.
        this.card = card;
        this.activity = activity;
        initViews();
    }

    final LXMultiCardPersonalCard card;

    /**
     * Looks the id up in the activity's content view. It returns null when the layout lacks that
     * id, and the casts in initViews pass that null on unchanged.
     */
    public View findView(int id) {
        return activity.findViewById(id);
    }

    public void initViews() {
        callIcon2 = (ImageView) card.findViewByResource(R.id.icon_call2);
        msgIcon2 = (ImageView) card.findViewByResource(R.id.icon_msg2);
        callIcon3 = (ImageView) card.findViewByResource(R.id.icon_call3);

        msgIcon3 = (ImageView) card.findViewByResource(R.id.icon_msg3);
        row1 = (RelativeLayout) findView(R.id.kv1);
        row2 = (RelativeLayout) findView(R.id.kv2);
        row3 = (RelativeLayout) findView(R.id.kv3);
        row4 = (RelativeLayout) findView(R.id.kv4);
        row5 = (RelativeLayout) findView(R.id.kv5);

        label1 = (TextView) findView(R.id.key1);
        label2 = (TextView) findView(R.id.key2);
        label3 = (TextView) findView(R.id.key3);
        label4 = (TextView) findView(R.id.key4);
        label5 = (TextView) findView(R.id.key5);

        value1 = (TextView) findView(R.id.value1);
        value2 = (TextView) findView(R.id.value2);
        value3 = (TextView) findView(R.id.value3);
        value4 = (TextView) findView(R.id.value4);
        value5 = (TextView) findView(R.id.value5);

        iconLayout = (FrameLayout) findView(R.id.icon_layout);
        // The avatar wraps iconLayout, so it must be built after iconLayout has been found.
        avatar = new AvatarView(iconLayout);

        nameText = (TextView) findView(R.id.name);
        sexText = (TextView) findView(R.id.sex);
        umidText = (TextView) findView(R.id.umid);
        lbsText = (TextView) findView(R.id.lbs);
        signatureText = (TextView) findView(R.id.signature);
    }
}
