/*
 * Wraps the single-recipient view of SendPersonalCard. The constructor looks up the avatar
 * container, name, phone and send button through ViewHelper.findView, and the setters update those
 * views.
 */
package cn.beldano.um3.ui.message;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.um3.ui.view.ViewHelper;

class SinglePeopleView extends ViewHelper {
    final SendPersonalCard card;
    AvatarView avatar;
    public TextView name;
    public TextView phone;
    public Button sendButton;

    public SinglePeopleView(SendPersonalCard sendPersonalCard, Activity activity) {
        super(activity);
        this.card = sendPersonalCard;
        RelativeLayout avatarContainer = (RelativeLayout) findView(R.id.single_people);
        // The container is wrapped in an AvatarView, which both setAvatar and setAvatarUrl go
        // through.
        this.avatar = new AvatarView(avatarContainer);
        this.name = (TextView) findView(R.id.name);
        this.phone = (TextView) findView(R.id.phone);
        this.sendButton = (Button) findView(R.id.btn_send);
    }

    public void setAvatar(Bitmap b) {
        this.avatar.setBitmap(b);
    }

    public void setAvatarUrl(String url) {
        // The given string is handed to AvatarView.setName as it stands.
        this.avatar.setName(url);
    }

    public void setName(String n) {
        // Text goes through ViewHelper.setText rather than TextView.setText directly.
        setText(this.name, n);
    }

    public void setPhone(String p) {
        setText(this.phone, p);
    }
}
