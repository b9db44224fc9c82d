/*
 * Holds the views of one join request row for a CircleApplyAdapter. The views are looked up with
 * ViewHelper's findView in bindViews and filled by small setters that go through ViewHelper's
 * setText.
 */
package cn.beldano.um3.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.um3.ui.view.ViewHelper;

public class JoinRequestHolder extends ViewHelper {
    public TextView circle;

    public TextView name;
    public TextView sex;
    public TextView who;
    public TextView umid;
    public TextView chatTime;
    public TextView status;
    public Button yesButton;
    public Button noButton;
    public AvatarView avatar;
    /**
     * The adapter that created this holder; only stored here.
     */
    final CircleApplyAdapter owner;

    public JoinRequestHolder(final CircleApplyAdapter owner, View view) {
        super(view);
        this.owner = owner;
    }

    /**
     * Must run before any setter, because every view field stays null until it does; the avatar
     * wraps the row's root view.
     */
    public void bindViews() {
        avatar = new AvatarView(rootView);
        name = (TextView) findView(R.id.name);
        sex = (TextView) findView(R.id.sex);
        chatTime = (TextView) findView(R.id.chat_time);
        who = (TextView) findView(R.id.who);
        circle = (TextView) findView(R.id.circle);
        umid = (TextView) findView(R.id.umid);
        status = (TextView) findView(R.id.status);
        yesButton = (Button) findView(R.id.btn_yes);
        noButton = (Button) findView(R.id.btn_no);
    }

    /**
     * Shows the status view and maps 0 to "已加入" and 1 to "已拒绝"; any other value shows the view
     * with empty text.
     */
    public void setStatus(int status) {
        this.status.setVisibility(View.VISIBLE);
        String text = "";
        switch (status) {
            case 0:
                text = "已加入";
                break;
            case 1:
                text = "已拒绝";
                break;
        }
        this.status.setText(text);
    }

    public void setChatTime(String chatTime) {
        setText(this.chatTime, chatTime);
    }

    public void setName(String name) {
        setText(this.name, name);
    }

    public void setUmid(String umid) {
        setText(this.umid, umid);
    }
}
