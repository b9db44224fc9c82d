/*
 * Binds the views of a voice message row and switches its playing look. Along with the time,
 * status and progress setters, setSentPlayed and setReceivedPlayed swap the content background
 * between an animation resource and a still drawable. When playing, they store the
 * AnimationDrawable in owner.playingAnimation and post message 1 to owner.updateHandler after 100
 * ms. playingAnimation is state shared through the adapter, so it holds only the row most recently
 * told to play.
 */
package cn.beldano.um3.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.um3.ui.view.ViewHelper;

class VoiceToViewHolder extends ViewHelper {

    public VoiceToViewHolder(MessageDetailAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.itemView = itemView;
        initViews();
    }

    void initViews() {
        // AvatarView is built from itemView, so this runs after the constructor assigns that
        // field.
        avatar = new AvatarView(itemView);
        chatTime = (TextView) findView(R.id.chat_time);
        content = (TextView) findView(R.id.content_messageDetail_to);
        voiceTime = (TextView) findView(R.id.content_messageDetail_voicetime_to);
        line = (FrameLayout) findView(R.id.line);
        status = (ImageView) findView(R.id.status_messageDetail_to);
        contentLayout = (LinearLayout) findView(R.id.contentLL_messageDetail_to);
        levelPanel = (RelativeLayout) findView(R.id.level_panel);
        line = (FrameLayout) findView(R.id.line);
        level = (TextView) findView(R.id.level);
    }

    public void setLevel(String str) {
        level.setText(str);
    }

    public void showProgress(boolean visible) {
        levelPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setChatTime(String str) {
        // This only writes the text; visibility comes from setTimeVisible.
        chatTime.setText(str);
    }

    public void setTimeVisible(boolean visible) {
        line.setVisibility(visible ? View.VISIBLE : View.GONE);
        chatTime.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVoiceLength(String str) {
        // A fixed unit suffix is appended after a space; a null argument shows as "null".
        voiceTime.setText((new StringBuilder(String.valueOf(str))).append(" 秒").toString());
    }

    public void setSentPlayed(boolean playing) {
        if (playing) {
            // Clearing the background first makes the next setBackgroundResource load the
            // animation again even when the same resource was already set.
            content.setBackgroundDrawable(new BitmapDrawable());
            content.setBackgroundResource(R.anim.voicemail_play);
            // The cast requires the animation resource to inflate to an AnimationDrawable, or it
            // throws ClassCastException.
            owner.playingAnimation = (AnimationDrawable) content.getBackground();
            // Message 1 is delayed by 100 ms, so the handler receives it only after the new
            // background is in place.
            owner.updateHandler.sendEmptyMessageDelayed(1, 100L);
        } else {
            // Stopping only swaps in the still drawable; owner.playingAnimation keeps the last
            // animation.
            content.setBackgroundResource(R.drawable.leaving_voice_message_middle_to);
        }
    }

    /**
     * Same steps as setSentPlayed, using the incoming-message drawables.
     */
    public void setReceivedPlayed(boolean playing) {
        if (playing) {
            content.setBackgroundDrawable(new BitmapDrawable());
            content.setBackgroundResource(R.anim.voicemail_from_play);
            owner.playingAnimation = (AnimationDrawable) content.getBackground();
            // Each call that plays replaces the adapter's playingAnimation, so only the latest row
            // is referenced.
            owner.updateHandler.sendEmptyMessageDelayed(1, 100L);
        } else {
            content.setBackgroundResource(R.drawable.leaving_voice_message_middle_from);
        }
    }

    public TextView chatTime;
    public TextView level;
    public ImageView status;
    public RelativeLayout levelPanel;
    public TextView voiceTime;
    public AvatarView avatar;
    public FrameLayout line;
    public TextView content;
    public LinearLayout contentLayout;
    final MessageDetailAdapter owner;
    View itemView;
}
