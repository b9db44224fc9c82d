/*
 * Opens Circle_Board_New when the underlined circle name in a type 2 row is tapped. The circle id
 * comes from getMemberCount and is looked up through CircleDao. With no local CircleBean the tap
 * does nothing: no message, and no change to Message_Request.selectedCirclePos.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.ui.circle.Circle_Board_New;
import cn.beldano.um3.ui.message.Message_Request;

class CircleBoardOpenListener implements View.OnClickListener {
    private final CircleApply apply;
	private final int position;
	final CircleApplyAdapter adapter;

    CircleBoardOpenListener(CircleApplyAdapter adapter, CircleApply apply, int position) {
        this.adapter = adapter;
        this.apply = apply;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int circle = apply.getMemberCount();
        CircleDao dao = new CircleDao(adapter.context);
        // Opened and released around a single lookup, and the returned bean is used afterwards.
        dao.open();
        CircleBean bean = dao.getCircleById(circle);
        dao.release();
    	Intent intent = null;
	
        if (bean != null) {
        	// The position is recorded only when a screen actually opens.
        	Message_Request.selectedCirclePos = position;        
        	intent = new Intent(adapter.context, Circle_Board_New.class);
			intent.putExtra("circleBean", bean);
			adapter.context.startActivity(intent);
		}  
    
    }
}
