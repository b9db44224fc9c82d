/*
 * Binds the views of an outgoing file row without buttons: avatar, time with divider, status icon,
 * file-type icon, name, size, date, and a progress panel with its level text. The constructor
 * looks up the views once. The setters only write text, visibility or a background resource. The
 * adapter reaches views without a setter, such as status and fileDate, through the public fields.
 */
package cn.beldano.um3.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.um3.ui.view.ViewHelper;

class FileToViewHolder extends ViewHelper {

    public FileToViewHolder(MessageDetailAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.itemView = itemView;
        initViews();
    }

    private void initViews() {
        // AvatarView is built from itemView, which the constructor assigns before calling this
        // method.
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
    }

    /**
     * This only writes the level text; whether it is seen depends on showProgress.
     */
    public void setLevel(String v) {
        level.setText(v);
    }

    public void showProgress(boolean bVisible) {
        // GONE removes the panel from layout rather than just hiding it, so the row shrinks when
        // progress is off.
        levelPanel.setVisibility(bVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only sets the text; the time stays hidden until setTimeVisible(true) is called.
     */
    public void setChatTime(String str) {
        chatTime.setText(str);
    }

    public void setTimeVisible(boolean visible) {
        // The divider line and the time are always switched together, so one never shows without
        // the other.
        line.setVisibility(visible ? View.VISIBLE : View.GONE);
        chatTime.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFileSize(String str) {
        fileSize.setText(str);
    }

    public void setFileName(String str) {
        fileName.setText(str);
    }

    /**
     * The checks run image, video, music, office, and the first one FileUtil accepts sets the
     * background. A path matching none of them gets the generic icon.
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
    public AvatarView avatar;
    public FrameLayout line;
    public TextView fileTypeIcon;
    public TextView fileName;
    public TextView fileSize;
    public TextView fileDate;
    final MessageDetailAdapter owner;
    View itemView;
}
