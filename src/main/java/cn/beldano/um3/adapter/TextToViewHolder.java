/*
 * Binds the views of an outgoing text row: avatar, time with divider, message text, address line,
 * status icon and a progress panel. The constructor finds them once. The setters write the time or
 * address text or switch the time and divider together. The adapter fills the content, status and
 * level through the public fields.
 */
package cn.beldano.um3.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.um3.ui.view.ViewHelper;

class TextToViewHolder extends ViewHelper {

    public TextToViewHolder(MessageDetailAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.itemView = itemView;
        initViews();
    }

    /**
     * AvatarView is built from itemView, so this must run after the constructor assigns that
     * field.
     */
    void initViews() {
        avatar = new AvatarView(itemView);
        chatTime = (TextView) findView(R.id.chat_time);
        content = (TextView) findView(R.id.content_messageDetail_to);
        addressInfo = (TextView) findView(R.id.content_messageDetail_addressinfor_to);
        line = (FrameLayout) findView(R.id.line);
        status = (ImageView) findView(R.id.status_messageDetail_to);
        levelPanel = (RelativeLayout) findView(R.id.level_panel);
        line = (FrameLayout) findView(R.id.line);
        level = (TextView) findView(R.id.level);
    }

    public void setChatTime(String v) {
        // This only writes the text; the time shows only once setTimeVisible(true) is called.
        chatTime.setText(v);
    }

    public TextView content;
    public TextView chatTime;
    public TextView level;
    public ImageView status;
    public AvatarView avatar;
    public FrameLayout line;
    public RelativeLayout levelPanel;
    final MessageDetailAdapter owner;
    View itemView;
    public TextView addressInfo;

    public void setTimeVisible(boolean visible) {
        // The divider and the time always share one visibility, so one never shows without the
        // other.
        line.setVisibility(visible ? View.VISIBLE : View.GONE);
        chatTime.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setAddress(String v) {
        // This writes the text but leaves the address view's visibility unchanged.
        addressInfo.setText(v);
    }

}
