/*
 * Updates Circle_Main once circle loading finishes and opens circle chats on request, with arg1
 * choosing the action. Code 2 shows the loaded circles or an empty state, and code 3 starts
 * Circle_Chat for a circle id.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.CircleBeanAdapter;

import java.util.ArrayList;

/**
 * Handler for the circle main activity.
 * Shows the circle list or the empty tip once loading is done,
 * and opens a circle chat.
 */
class MainHandler extends Handler {

    final Circle_Main main;

    MainHandler(Circle_Main main) {
        this.main = main;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent;
        // Set for every message before the switch; the empty-state branch overwrites it with a
        // blank.
        this.main.newTip.setText("圈子数据加载成功!");
        switch (msg.arg1) {
            case 2:
                // A fresh adapter is built over circles each time, so the item listener's
                // circleAdapter.beans follows the newest list.
                if (this.main.circles.size() > 0) {
                    this.main.newTip.setVisibility(View.GONE);
                    this.main.emptyImage.setVisibility(View.GONE);
                    this.main.circleAdapter = new CircleBeanAdapter(this.main.context, this.main.circles);
                    this.main.circleList.setAdapter(this.main.circleAdapter);
                    if (this.main.selectPos > 0) {
                        this.main.circleList.setSelection(this.main.selectPos);
                    }
                    break;
                }
                // With no circles the existing adapter is emptied in place rather than replaced,
                // so this branch needs circleAdapter already set.
                this.main.circleAdapter.beans = new ArrayList<>();
                this.main.circleAdapter.notifyDataSetChanged();
                this.main.circleList.setVisibility(View.VISIBLE);
                this.main.emptyImage.setVisibility(View.VISIBLE);
                this.main.newTip.setVisibility(View.VISIBLE);
                this.main.newTip.setText(" ");
                this.main.newTip.setBackgroundResource(R.drawable.x_bg_circle_new);
                this.main.newTip.setOnClickListener(this.main.menuClickListener);
                break;
            case 3:
                intent = new Intent(this.main.context, Circle_Chat.class);
                // arg2 carries the circle id, and tag supplies the name last set by
                // CircleListItemClickListener.
                intent.putExtra("circleid", msg.arg2);
                intent.putExtra("circleName", this.main.tag);
                this.main.startActivity(intent);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
