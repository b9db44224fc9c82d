/*
 * View holder for a received file message with download and cancel buttons. The constructor caches
 * the child views once, and setters then write into them. setSize and setTime make their view
 * visible before writing, so a size or time hidden earlier on this holder shows again. The
 * progress panel and the action panel each need an explicit visibility call.
 */
package cn.beldano.umlx.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.um3.ui.view.ViewHelper;

/**
 * holder
 */
class FileMessageFromHolder extends ViewHelper {
    View itemView;

    public TextView sizeView;
    public TextView delayView;
    public TextView imageView;
    public TextView timeView;
    public TextView levelView;
    public Button downloadButton;
    public Button cancelButton;
    public LinearLayout buttonPanel;

    public RelativeLayout levelPanel;
    public FrameLayout lineLayout;
    public AvatarView avatar;

    public FileMessageFromHolder(MessageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;

        initViews();
    }

    private void initViews() {
        avatar = new AvatarView(itemView);
        imageView = (TextView) findView(R.id.content_messageDetail_from);
        sizeView = (TextView) findView(R.id.prompt_messageDetail_size);
        delayView = (TextView) findView(R.id.prompt_messageDetail_delay);
        timeView = (TextView) findView(R.id.chat_time);

        downloadButton = (Button) findView(R.id.btn_ok);
        cancelButton = (Button) findView(R.id.btn_cancel);
        buttonPanel = (LinearLayout) findView(R.id.btn_panel);
        levelPanel = (RelativeLayout) findView(R.id.level_panel);
        levelView = (TextView) findView(R.id.level);
        lineLayout = (FrameLayout) findView(R.id.line);
    }

    // 设置图片
    public void setThumbnail(Bitmap bm) {
        // The bitmap becomes the background of a TextView, so it is stretched to the view's
        // bounds.
        imageView.setBackgroundDrawable(new BitmapDrawable(bm));
    }

    /**
     * Writes the progress text into the level label; setProgressVisible shows or hides its whole
     * panel.
     */
    public void setProgress(String time) {
        levelView.setText(time);
    }


    public void setProgressVisible(boolean visible) {
        levelPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPrompt(String delay) {
        delayView.setText(delay);
    }

    public void setSizeVisible(boolean visible) {
        sizeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSize(String size) {
        // Forces the size visible first, so only setSizeVisible(false) can hide it afterwards.
        setSizeVisible(true);
        sizeView.setText(size);
    }

    /**
     * The time label and the separator line are shown or hidden together, using GONE so they free
     * their space.
     */
    public void setTimeVisible(boolean visible) {
        timeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        lineLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTime(String date) {
        setTimeVisible(true);
        timeView.setText(date);
    }

    public void setActionsVisible(boolean visible) {
        // Shows or hides the panel holding both the download and cancel buttons as one unit.
        buttonPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    final MessageAdapter adapter;

}
