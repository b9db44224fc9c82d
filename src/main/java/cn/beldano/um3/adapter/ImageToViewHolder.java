/*
 * Binds the views of an outgoing image row. The image is drawn as the background of a TextView,
 * next to a size prompt, status icon, progress panel and chat time. The constructor finds the
 * views once, and the setters format or write values. setChatTime also shows the time and its
 * divider.
 */
package cn.beldano.um3.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.um3.ui.view.ViewHelper;

class ImageToViewHolder extends ViewHelper {

    public ImageToViewHolder(MessageDetailAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.itemView = itemView;
        initViews();
    }

    private void initViews() {
        // AvatarView is built from itemView, so this must run after the constructor stores that
        // field.
        avatar = new AvatarView(itemView);
        chatTime = (TextView) findView(R.id.chat_time);
        status = (ImageView) findView(R.id.status_messageDetail_to);
        contentImage = (TextView) findView(R.id.content_messageDetail_to);
        sizePrompt = (TextView) findView(R.id.prompt_messageDetail_size);
        datePrompt = (TextView) findView(R.id.prompt_messageDetail_date);
        levelPanel = (RelativeLayout) findView(R.id.level_panel);
        level = (TextView) findView(R.id.level);
        // The date prompt starts hidden and no method here shows it again.
        datePrompt.setVisibility(View.GONE);
        line = (FrameLayout) findView(R.id.line);
    }

    /**
     * The caller passes the raw long, and StringUtils.formatFileSize turns it into the displayed
     * text.
     */
    public void setSize(long size) {
        sizePrompt.setText(StringUtils.formatFileSize(size));
    }

    public void setImage(Bitmap bitmap) {
        // A new BitmapDrawable is made on each call and stretched over the content view as its
        // background.
        contentImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    public void setLevel(String str) {
        level.setText(str);
    }

    public void showProgress(boolean visible) {
        levelPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setChatTime(String str) {
        // Writing a time always makes the time and its divider visible.
        setTimeVisible(true);
        chatTime.setText(str);
    }

    public void setTimeVisible(boolean visible) {
        chatTime.setVisibility(visible ? View.VISIBLE : View.GONE);
        line.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public TextView contentImage;
    public TextView sizePrompt;
    public TextView datePrompt;
    public TextView level;
    public ImageView status;
    public AvatarView avatar;
    public FrameLayout line;
    public TextView chatTime;
    public RelativeLayout levelPanel;
    final MessageDetailAdapter owner;
    View itemView;
}
