/*
 * View holder for a sent file message, with save and cancel buttons, a status icon and a file-type
 * icon. The constructor caches the child views once, and setters then write text, visibility and
 * the icon. Unlike the received-file holder, setTime only writes text, so callers pair it with
 * setTimeVisible. setPrompt instead forces the date visible before writing.
 */
package cn.beldano.umlx.ui.adapter;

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

/**
 * holder
 */
class FileMessageToHolder extends ViewHelper {
    View itemView;

    public AvatarView avatar;
    // 文件内容视图
    public TextView timeView;
    public TextView stateView;
    public TextView fileIcon;
    public TextView fileSize;
    public TextView fileName;
    public TextView fileDate;
    public Button saveButton;
    public Button cancelButton;
    public LinearLayout buttonPanel;
    public ImageView statusIcon;

    public FrameLayout lineLayout;
    public RelativeLayout levelPanel;


    public FileMessageToHolder(MessageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;

        // Must run after itemView is set, since the AvatarView is built from that field.
        initViews();
    }

    private void initViews() {
        avatar = new AvatarView(itemView);
        timeView = (TextView) findView(R.id.chat_time);
        statusIcon = (ImageView) findView(R.id.status_messageDetail_to);
        fileIcon = (TextView) findView(R.id.file_type_icon);
        fileName = (TextView) findView(R.id.file_name);
        fileSize = (TextView) findView(R.id.file_size);
        fileDate = (TextView) findView(R.id.file_date);
        levelPanel = (RelativeLayout) findView(R.id.level_panel);
        lineLayout = (FrameLayout) findView(R.id.line);
        stateView = (TextView) findView(R.id.level);

        saveButton = (Button) findView(R.id.btn_ok);
        cancelButton = (Button) findView(R.id.btn_cancel);
        buttonPanel = (LinearLayout) findView(R.id.btn_panel);
    }

    public void setState(String time) {
        stateView.setText(time);
    }


    /**
     * Hides the whole level panel around stateView; the label's own visibility is not changed in
     * this class.
     */
    public void setStateVisible(boolean visible) {
        levelPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTime(String date) {
        timeView.setText(date);
    }

    /**
     * The separator line and the time label always change visibility together.
     */
    public void setTimeVisible(boolean visible) {
        lineLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        timeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSize(String size) {
        fileSize.setText(size);
    }

    public void setActionsVisible(boolean visible) {
        // Shows or hides the save and cancel buttons as one panel.
        buttonPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFileName(String fileName) {
        this.fileName.setText(fileName);
    }

    public void setPrompt(String date) {
        // The date view is made visible on every call, and nothing in this holder hides it again.
        fileDate.setVisibility(View.VISIBLE);
        fileDate.setText(date);
    }


    /**
     * The image, video, music and office checks run in that order and the first match picks the
     * icon; a type matching none of them falls back to the generic icon.
     */
    public void setFileIcon(String fileType) {

        if (FileUtil.isImage(fileType)) {
            fileIcon.setBackgroundResource(R.drawable.file_icon_image);
        } else if (FileUtil.isVideo(fileType)) {
            fileIcon.setBackgroundResource(R.drawable.file_icon_video);
        } else if (FileUtil.isMusic(fileType)) {
            fileIcon.setBackgroundResource(R.drawable.file_icon_music);
        } else if (FileUtil.isOffice(fileType)) {
            fileIcon.setBackgroundResource(R.drawable.file_icon_office);
        } else {
            fileIcon.setBackgroundResource(R.drawable.file_icon_other);
        }
    }

    final MessageAdapter adapter;
}
