/*
 * View holder for a file message row: the constructor looks up each child view once, and the
 * setters then write text, visibility and a type icon into those cached views. Visibility setters
 * use GONE, so hidden parts take no layout space. Text and visibility are set separately for the
 * time and the state, so a caller must call both to change what shows.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.um3.ui.view.ViewHelper;

/**
 * 文件消息holder
 */
class FileItemHolder extends ViewHelper {
    View itemView;

    public AvatarView avatar;
    // 文件内容视图
    public TextView stateView;
    public TextView timeView;
    public TextView fileIcon;
    public TextView fileSize;
    public TextView fileName;
    public TextView fileDate;
    public ImageView statusIcon;

    public FrameLayout lineLayout;
    public RelativeLayout levelPanel;


    public FileItemHolder(MessageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;

        // Runs after itemView is assigned, because the AvatarView is built from that field.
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
    }

    public void setState(String time) {
        stateView.setText(time);
    }

    /**
     * Toggles the whole level panel that holds stateView, not only the label itself.
     */
    public void setStateVisible(boolean visible) {
        levelPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only sets the text; call setTimeVisible to show it.
     */
    public void setTime(String date) {
        timeView.setText(date);
    }

    /**
     * The separator line and the time label always show or hide together.
     */
    public void setTimeVisible(boolean visible) {
        lineLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        timeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSize(String size) {
        fileSize.setText(size);
    }

    public void setFileName(String fileName) {
        this.fileName.setText(fileName);
    }

    /**
     * Checks run in a fixed order and the first match wins, so a type accepted by both the image
     * and video checks gets the image icon; a type matching none of the four checks gets the
     * generic icon.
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
