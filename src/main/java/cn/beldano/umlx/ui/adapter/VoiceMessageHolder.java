/*
 * View holder for a voice message row, used for both directions. The constructor caches the child
 * views, and setters write state, time and duration text. The two playing setters swap the bubble
 * background between a frame animation and a still image. When playing starts, the holder stores
 * the animation in the adapter and posts message 1 to the adapter's refresh handler 100 ms later.
 */
package cn.beldano.umlx.ui.adapter;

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

/**
 * holder
 */
class VoiceMessageHolder extends ViewHelper {
    View itemView;

    public AvatarView avatar;
    public TextView voiceView;
    public TextView stateView;
    public TextView timeView;
    public TextView voiceTimeView;

    public ImageView statusIcon;

    public FrameLayout lineLayout;
    public LinearLayout contentLayout;
    public RelativeLayout levelPanel;

    /**
     * One holder serves sent voice messages (setSentPlaying) and received ones
     * (setReceivedPlaying).
     */
    public VoiceMessageHolder(MessageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;

        initViews();
    }

    void initViews() {
        avatar = new AvatarView(itemView);
        timeView = (TextView) findView(R.id.chat_time);
        voiceView = (TextView) findView(R.id.content_messageDetail_to);
        voiceTimeView = (TextView) findView(R.id.content_messageDetail_voicetime_to);
        lineLayout = (FrameLayout) findView(R.id.line);
        statusIcon = (ImageView) findView(R.id.status_messageDetail_to);
        contentLayout = (LinearLayout) findView(R.id.contentLL_messageDetail_to);
        levelPanel = (RelativeLayout) findView(R.id.level_panel);
        lineLayout = (FrameLayout) findView(R.id.line);
        stateView = (TextView) findView(R.id.level);
    }

    public void setState(String time) {
        stateView.setText(time);
    }


    /**
     * Hides the whole level panel, not only stateView.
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
     * The time label and the separator line always share visibility.
     */
    public void setTimeVisible(boolean visible) {
        lineLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        timeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDuration(String time){
        // Appends a space and the seconds unit, e.g. "5" shows as "5 秒".
        voiceTimeView.setText(time + " 秒");
    }

    final MessageAdapter adapter;

    public void setSentPlaying(boolean isPlay){
        if(isPlay){
            // Clearing with an empty drawable first and then setting the animation resource gives
            // the view a fresh background. getBackground must then return an AnimationDrawable, or
            // the cast throws ClassCastException.
            voiceView.setBackgroundDrawable(new BitmapDrawable());
            voiceView.setBackgroundResource(R.anim.voicemail_play);
            adapter.animation = (AnimationDrawable) voiceView.getBackground();
            // Only the most recently started animation is kept in the adapter, so starting
            // playback on a later row replaces it.
            adapter.refreshHandler.sendEmptyMessageDelayed(1,100);
        }else {
            // Stopping only swaps back the still background; it posts nothing to the handler.
            voiceView.setBackgroundResource(R.drawable.leaving_voice_message_middle_to);
        }
    }

    public void setReceivedPlaying(boolean isPlay){
        if(isPlay){
            voiceView.setBackgroundDrawable(new BitmapDrawable());
            voiceView.setBackgroundResource(R.anim.voicemail_from_play);
            adapter.animation = (AnimationDrawable) voiceView.getBackground();
            adapter.refreshHandler.sendEmptyMessageDelayed(1,100);
        }else {
            // Received bubbles use their own still image and animation resources, but otherwise
            // work the same way as setSentPlaying.
            voiceView.setBackgroundResource(R.drawable.leaving_voice_message_middle_from);
        }
    }
}
