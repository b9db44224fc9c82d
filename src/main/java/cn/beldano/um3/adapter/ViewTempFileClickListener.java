/*
 * Opens IconViewActivity on the file named by the message URL inside "/umcall/um_temp/" under the
 * external storage root. Unlike the image listener, it records no list position.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.ui.message.IconViewActivity;

class ViewTempFileClickListener
        implements android.view.View.OnClickListener {

    public void onClick(View v) {
        // String.valueOf turns the storage File into its path, so a root of "/sdcard" and URL
        // "b.png" give "/sdcard/umcall/um_temp/b.png".
        String path = (new StringBuilder(String
                .valueOf(Environment.getExternalStorageDirectory())))
                .append("/umcall/um_temp/").toString();
        Intent itt = new Intent(owner.context,
                IconViewActivity.class);
        itt.putExtra("path",
                (new StringBuilder(String.valueOf(path))).append(
                        leftmsg.getUrl()).toString());
        owner.context.startActivity(itt);
    }

    private final MessageDetail leftmsg;
    final MessageDetailAdapter owner;

    ViewTempFileClickListener(MessageDetailAdapter owner,
                              MessageDetail leftmsg) {
        this.owner = owner;
        this.leftmsg = leftmsg;
    }
}
