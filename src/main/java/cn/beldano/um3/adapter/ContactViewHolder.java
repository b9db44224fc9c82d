/*
 * Caches the views of one contact row (name, number, status icon and divider) by looking them up
 * once through ViewHelper.findView when the holder is created.
 */
package cn.beldano.um3.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.um3.ui.view.ViewHelper;

class ContactViewHolder extends ViewHelper {
    View divider;
    AvatarView avatar;
    TextView nameView;
    TextView numberView;
    ImageView statusView;

    public ContactViewHolder(View rootView) {
        super(rootView);
        bindViews();
    }


    public void bindViews() {
        nameView = (TextView) this.findView(R.id.contactName_contact);
        numberView = (TextView) this.findView(R.id.contactNum_contact);
        statusView = (ImageView) this.findView(R.id.status_contact);
        divider = this.findView(R.id.diy_line);
        // The avatar wraps the whole row view rather than one child found by id.
        avatar = new AvatarView(rootView);
    }
}
