/*
 * Opens IconViewActivity for an image message. It builds a path by joining the external storage
 * root, "/umcall/um_temp/" and the message URL, and first stores the row position in the static
 * MessageDetailActivity.selection. With storage root "/sdcard" and URL "a.jpg", the path is
 * "/sdcard/umcall/um_temp/a.jpg".
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.ui.MessageDetailActivity;
import cn.beldano.um3.ui.message.IconViewActivity;

class ViewImageClickListener
        implements android.view.View.OnClickListener {

    public void onClick(View v) {
        // The static selection is written before the viewer starts, so it holds the tapped row's
        // position by the time IconViewActivity is created.
        MessageDetailActivity.selection = pos;
        String path = (new StringBuilder(String
                .valueOf(Environment.getExternalStorageDirectory())))
                .append("/umcall/um_temp/").toString();
        Intent itt = new Intent(owner.context,
                IconViewActivity.class);
        // The URL is appended as is, with no separator or encoding added.
        itt.putExtra("path",
                (new StringBuilder(String.valueOf(path))).append(
                        leftmsg.getUrl()).toString());
        owner.context.startActivity(itt);
    }

    private final int pos;
    private final MessageDetail leftmsg;
    final MessageDetailAdapter owner;

    ViewImageClickListener(MessageDetailAdapter owner, int pos,
                           MessageDetail leftmsg) {
        this.owner = owner;
        this.pos = pos;
        this.leftmsg = leftmsg;
    }
}
