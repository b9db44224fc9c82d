/*
 * View holder for a sent text message; the constructor caches the child views once. setTime only
 * writes the text, so callers also call setTimeVisible, which shows or hides the time together
 * with its separator line. setContent writes into the address view, and contentView has no setter
 * here.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.um3.ui.view.ViewHelper;

/**
 * holder
 */
class TextMessageToHolder extends ViewHelper {
    View itemView;

    public TextView addressView;
    public TextView contentView;
    public TextView levelView;
    public TextView timeView;
    
    public ImageView statusIcon;

    public FrameLayout lineLayout;
    public RelativeLayout levelPanel;
    public AvatarView avatar;

    public TextMessageToHolder(MessageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;

        initViews();
    }

    /**
     * Runs after itemView is set, because the AvatarView is built from that field.
     */
    void initViews() {
        avatar = new AvatarView(itemView);
        timeView = (TextView) findView(R.id.chat_time);
        contentView = (TextView) findView(R.id.content_messageDetail_to);
        addressView = (TextView) findView(R.id.content_messageDetail_addressinfor_to);
        lineLayout = (FrameLayout) findView(R.id.line);
        statusIcon = (ImageView) findView(R.id.status_messageDetail_to);
        levelPanel = (RelativeLayout) findView(R.id.level_panel);
        lineLayout = (FrameLayout) findView(R.id.line);
        levelView = (TextView) findView(R.id.level);
    }

    // 设置时间
    public void setTime(String date) {
        timeView.setText(date);
    }

    // 时间线可见或不可见
    public void setTimeVisible(boolean visible) {
        lineLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        timeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    final MessageAdapter adapter;

    /**
     * The text goes into addressView, not contentView.
     */
    public void setContent(String address) {
        addressView.setText(address);
    }
}
