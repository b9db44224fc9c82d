/*
 * Binds the views of an outgoing file row that also carries OK and cancel buttons. The constructor
 * finds the avatar, time, status, file details, progress panel and button views once. The setters
 * write text, switch visibility or pick the file-type icon. setChatTime only writes text, so
 * callers must also call setTimeVisible to show the time and its divider. setStatus reuses the
 * file date view for its text.
 */
package cn.beldano.um3.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.um3.ui.view.ViewHelper;

class FileToButtonsViewHolder extends ViewHelper {

    public FileToButtonsViewHolder(MessageDetailAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.itemView = itemView;
        initViews();
    }

    private void initViews() {
        // AvatarView is built from itemView, so initViews must run after that field is set.
        avatar = new AvatarView(itemView);
        chatTime = (TextView) findView(R.id.chat_time);
        status = (ImageView) findView(R.id.status_messageDetail_to);
        fileTypeIcon = (TextView) findView(R.id.file_type_icon);
        fileName = (TextView) findView(R.id.file_name);
        fileSize = (TextView) findView(R.id.file_size);
        fileDate = (TextView) findView(R.id.file_date);
        levelPanel = (RelativeLayout) findView(R.id.level_panel);
        line = (FrameLayout) findView(R.id.line);
        level = (TextView) findView(R.id.level);
        okButton = (Button) findView(R.id.btn_ok);
        cancelButton = (Button) findView(R.id.btn_cancel);
        buttonPanel = (LinearLayout) findView(R.id.btn_panel);
    }

    public void setLevel(String str) {
        level.setText(str);
    }

    public void showProgress(boolean visible) {
        levelPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setChatTime(String str) {
        // This only writes the text; the time stays hidden or shown as setTimeVisible last left
        // it.
        chatTime.setText(str);
    }

    public void setTimeVisible(boolean visible) {
        line.setVisibility(visible ? View.VISIBLE : View.GONE);
        chatTime.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFileSize(String str) {
        fileSize.setText(str);
    }

    public void showButtons(boolean visible) {
        // The OK and cancel buttons are shown or hidden together as one panel; their listeners are
        // set through the public fields.
        buttonPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFileName(String str) {
        fileName.setText(str);
    }

    public void setStatus(String str) {
        // The status text goes into the file date view, which is forced visible here because no
        // other setter in this class shows it.
        fileDate.setVisibility(View.VISIBLE);
        fileDate.setText(str);
    }

    /**
     * The checks run image, video, music, office in that order, and the first match wins. A path
     * matching none gets the generic icon. If FileUtil reports a path as both image and video, the
     * image icon is shown.
     */
    public void setFileIcon(String filePath) {
        if (FileUtil.isImage(filePath)) {
            fileTypeIcon.setBackgroundResource(R.drawable.file_icon_image);
        } else if (FileUtil.isVideo(filePath)) {
            fileTypeIcon.setBackgroundResource(R.drawable.file_icon_video);
        } else if (FileUtil.isMusic(filePath)) {
            fileTypeIcon.setBackgroundResource(R.drawable.file_icon_music);
        } else if (FileUtil.isOffice(filePath)) {
            fileTypeIcon.setBackgroundResource(R.drawable.file_icon_office);
        } else {
            fileTypeIcon.setBackgroundResource(R.drawable.file_icon_other);
        }
    }

    public TextView chatTime;
    public TextView level;
    public ImageView status;
    public RelativeLayout levelPanel;
    public Button okButton;
    public Button cancelButton;
    public AvatarView avatar;
    public FrameLayout line;
    public LinearLayout buttonPanel;
    public TextView fileTypeIcon;
    public TextView fileName;
    public TextView fileSize;
    public TextView fileDate;
    final MessageDetailAdapter owner;
    View itemView;
}
