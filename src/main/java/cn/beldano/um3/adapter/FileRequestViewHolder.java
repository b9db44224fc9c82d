/*
 * Binds the views of an incoming file-request row and offers setters that change their text,
 * background or visibility. The constructor looks up every view once, and the adapter owner then
 * calls the setters for the message it shows. Hidden parts use GONE, so they take no layout space.
 * Setting a size or chat time also makes that field visible, while the button panel and the
 * progress panel are switched separately.
 */
package cn.beldano.um3.adapter;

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

class FileRequestViewHolder extends ViewHelper {

    /**
     * initViews runs last because AvatarView is built from the itemView field, which must already
     * be assigned.
     */
    public FileRequestViewHolder(MessageDetailAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.itemView = itemView;
        initViews();
    }

    private void initViews() {
        avatar = new AvatarView(itemView);
        contentFrom = (TextView) findView(R.id.content_messageDetail_from);
        sizePrompt = (TextView) findView(R.id.prompt_messageDetail_size);
        delayPrompt = (TextView) findView(R.id.prompt_messageDetail_delay);
        chatTime = (TextView) findView(R.id.chat_time);
        okButton = (Button) findView(R.id.btn_ok);
        cancelButton = (Button) findView(R.id.btn_cancel);
        buttonPanel = (LinearLayout) findView(R.id.btn_panel);
        levelPanel = (RelativeLayout) findView(R.id.level_panel);
        level = (TextView) findView(R.id.level);
        line = (FrameLayout) findView(R.id.line);
    }

    public void setContentBackground(Bitmap bitmap) {
        // Each call wraps the bitmap in a new BitmapDrawable and uses it as the content view's
        // background, which stretches it to the view's bounds.
        contentFrom.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    /**
     * This only writes the level text; the panel around it stays hidden or shown until
     * showProgress changes it.
     */
    public void setLevel(String str) {
        level.setText(str);
    }

    public void showProgress(boolean visible) {
        levelPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDelay(String str) {
        delayPrompt.setText(str);
    }

    public void setSizeVisible(boolean visible) {
        sizePrompt.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSize(String str) {
        // Setting a size always turns the field on, so hiding it again needs a later
        // setSizeVisible(false).
        setSizeVisible(true);
        sizePrompt.setText(str);
    }

    /**
     * Toggles only chatTime and line; the buttons are set by showButtons.
     */
    public void setTimeVisible(boolean visible) {
        chatTime.setVisibility(visible ? View.VISIBLE : View.GONE);
        line.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setChatTime(String str) {
        // Showing a time also shows the divider line through setTimeVisible, so callers need no
        // separate visibility call.
        setTimeVisible(true);
        chatTime.setText(str);
    }

    public void showButtons(boolean visible) {
        buttonPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public TextView contentFrom;
    public TextView sizePrompt;
    public TextView delayPrompt;
    public TextView chatTime;
    public TextView level;
    public RelativeLayout levelPanel;
    public Button okButton;
    public Button cancelButton;
    public AvatarView avatar;
    public FrameLayout line;
    public LinearLayout buttonPanel;
    final MessageDetailAdapter owner;
    View itemView;
}
