/*
 * Opens the member list for a tapped circle and stores that circle in Circle_Main, whose handler
 * later uses tag and selectPos.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.circle.CircleBean;

/**
 * Listener for clicking a circle in the circle list.
 * Opens the member list for the selected circle.
 */
class CircleListItemClickListener implements AdapterView.OnItemClickListener {

    final Circle_Main main;

    CircleListItemClickListener(Circle_Main main) {
        this.main = main;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position 0 is the list header
        if (position != 0) {
            // Subtracting one maps list positions past the header onto the adapter's beans;
            // position 3 reads beans index 2.
            CircleBean cb = this.main.circleAdapter.beans.get(position - 1);
            this.main.tag = cb.getCircleName();
            // MainHandler scrolls back to this index when it rebuilds the list with circles.
            this.main.selectPos = position - 1;
            Intent intent = new Intent(this.main.context, Circle_Member_List.class);
            intent.putExtra("circleid", cb.getCircleId());
            intent.putExtra("circlename", cb.getCircleName());
            intent.putExtra("circleversion", cb.getVersion());
            intent.putExtra("circletype", cb.getCircleType());
            intent.putExtra("usertype", cb.getUserType());
            this.main.startActivity(intent);
        }
    }
}
