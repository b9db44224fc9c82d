/*
 * Caches one title row's avatar and title text; the avatar wraps the whole row view, and the title
 * is found by id through ViewHelper.findView.
 */
package cn.beldano.um3.adapter;

import android.view.View;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.um3.ui.view.ViewHelper;

class TitleViewHolder extends ViewHelper {
    TextView title;
    AvatarView avatar;

    public TitleViewHolder(View rootView) {
        super(rootView);
        bindViews();
    }


    public void bindViews() {
        avatar = new AvatarView(this.rootView);
        title = (TextView) this.findView(R.id.title);
    }
}
