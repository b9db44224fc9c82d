/*
 * Opens the current user's personal card through the multi-card launcher. The intent is tagged
 * with the calling screen and a path name, and the launcher gets the user name plus the cached
 * phone and id of the user.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.umlx.card.MultiCardLauncher;

class OthersPersonalCardClickListener implements View.OnClickListener {
    final OthersActivity activity;

    OthersPersonalCardClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                Personal_Card.class);
        intent.putExtra(Personal_Card.EXTRA_TAG, "OthersActivity");
        intent.putExtra("LXMultiCardPathName", "更多");
        // UMerCache must already hold the self record, since both its phone and id are read here.
        MultiCardLauncher.startCard(activity.context, intent, MyApp.instance.userName,
                UMerCache.getInstance().getSelf().getPhone(), UMerCache.getInstance()
                        .getSelf().getUmid());
    }

}
