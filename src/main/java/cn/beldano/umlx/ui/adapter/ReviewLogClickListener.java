/*
 * Opens LXActivityReviewDetail for one log when its row is clicked. The log's id is passed as the
 * "id" extra, and the activity is started from the list adapter's context.
 */
package cn.beldano.umlx.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.umlx.bean.notepad.LXLogBean;
import cn.beldano.umlx.ui.notepad.LXActivityReviewDetail;

class ReviewLogClickListener implements View.OnClickListener {

    private final LXLogBean bean;

    final LogListAdapter adapter;

    ReviewLogClickListener(LogListAdapter adapter1, LXLogBean bean2) {
        adapter = adapter1;
        bean = bean2;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, LXActivityReviewDetail.class);
        intent.putExtra("id", bean.getId());
        adapter.context.startActivity(intent);
    }
}
