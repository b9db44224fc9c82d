/*
 * View holder for a sent picture message: the constructor caches the child views and hides the
 * date label, and setters write the thumbnail, formatted size, state text and time. setTime makes
 * the time visible before writing it, while the state panel needs its own setStateVisible call.
 */
package cn.beldano.umlx.ui.adapter;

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

/**
 * holder
 */
class PictureMessageToHolder extends ViewHelper {
    View itemView;

    public AvatarView avatar;
    public TextView imageView;
    public TextView stateView;
    public TextView timeView;
    public TextView sizeView;
    public TextView dateView;
    public ImageView statusIcon;

    //  图片消息
    public FrameLayout lineLayout;
    public RelativeLayout levelPanel;

    public PictureMessageToHolder(MessageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;

        initViews();
    }

    private void initViews() {
        avatar = new AvatarView(itemView);
        timeView = (TextView) findView(R.id.chat_time);
        statusIcon = (ImageView) findView(R.id.status_messageDetail_to);
        imageView = (TextView) findView(R.id.content_messageDetail_to);
        sizeView = (TextView) findView(R.id.prompt_messageDetail_size);
        dateView = (TextView) findView(R.id.prompt_messageDetail_date);
        levelPanel = (RelativeLayout) findView(R.id.level_panel);
        stateView = (TextView) findView(R.id.level);
        // The date label starts hidden, and no setter in this holder shows it again.
        dateView.setVisibility(View.GONE);
        lineLayout = (FrameLayout) findView(R.id.line);
    }

    // 设置文件大小
    public void setSize(long size) {
        // The size arrives as a raw number and is turned into display text by
        // StringUtils.formatFileSize.
        sizeView.setText(StringUtils.formatFileSize(size));
    }

    // 设置图片
    public void setThumbnail(Bitmap bm) {
        // The bitmap is set as a TextView background, so it is stretched to the view's bounds.
        imageView.setBackgroundDrawable(new BitmapDrawable(bm));
    }

    public void setState(String time) {
        stateView.setText(time);
    }


    public void setStateVisible(boolean visible) {
        // Toggles the whole level panel around stateView.
        levelPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTime(String date) {
        setTimeVisible(true);
        timeView.setText(date);
    }

    /**
     * The time label and the separator line always share visibility.
     */
    public void setTimeVisible(boolean visible) {
        timeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        lineLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    final MessageAdapter adapter;

}
