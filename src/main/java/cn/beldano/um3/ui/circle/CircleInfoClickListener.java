/*
 * Opens a circle's detail screen from the chat header: the member list in circle mode, otherwise
 * the board for the circle read from the local database.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.toolKits.UiUtils;

/**
 * Opens the circle member list or the circle board depending on mode.
 */
class CircleInfoClickListener implements View.OnClickListener {

    final Circle_Chat chat;

    CircleInfoClickListener(Circle_Chat chat) {
        this.chat = chat;
    }

    public void onClick(View v) {
        Intent intent;
        // Circle mode forwards every circle field held by the chat plus type false, and returns
        // before the board path.
        if (this.chat.isCircleMode) {
            intent = new Intent(this.chat.context, Circle_Member_List.class);
            intent.putExtra("circleid", this.chat.circleId);
            intent.putExtra("circlename", this.chat.circleName);
            intent.putExtra("circletype", this.chat.circleType);
            intent.putExtra("circleversion", this.chat.circleVersion);
            intent.putExtra("usertype", this.chat.userType);
            intent.putExtra("type", false);
            this.chat.startActivity(intent);
            return;
        }
        // Outside circle mode, a circleId of zero or below does nothing at all.
        if (this.chat.circleId > 0) {
            intent = new Intent(this.chat.context, Circle_Board_New.class);
            // The database is opened only for this one lookup and closed before the result is
            // checked.
            this.chat.circleDb.open();
            CircleBean circleBean = this.chat.circleDb.findCircle(this.chat.circleId);
            this.chat.circleDb.close();
            if (circleBean != null) {
                intent.putExtra("circleBean", circleBean);
                intent.putExtra("mode", false);
                this.chat.startActivity(intent);
                return;
            }
            // Reached when findCircle returns null, so the board is not opened.
            UiUtils.showShortToast(this.chat.context, "数据为空");
        }
    }
}
