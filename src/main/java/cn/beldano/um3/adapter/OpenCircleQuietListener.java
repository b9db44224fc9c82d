/*
 * Opens a circle from the icon of a type 3 row. The circle id from getMemberCount is looked up
 * through CircleDao. If it is found, the row position goes into Message_Request.selectedCirclePos,
 * and getTotal picks Circle_Apply or Circle_Board_New, each receiving the CircleBean. A circle
 * missing from the local database makes the tap do nothing, with no toast.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.ui.circle.Circle_Apply;
import cn.beldano.um3.ui.circle.Circle_Board_New;
import cn.beldano.um3.ui.message.Message_Request;

class OpenCircleQuietListener implements View.OnClickListener {
    private final CircleApply apply;
	private final int position;
	final CircleApplyAdapter adapter;

    OpenCircleQuietListener(CircleApplyAdapter adapter, CircleApply apply, int position) {
        this.adapter = adapter;
        this.apply = apply;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int circle = apply.getMemberCount();
        CircleDao dao = new CircleDao(adapter.context);
        // Opened and released around one lookup, and the bean is used after release.
        dao.open();
        CircleBean bean = dao.getCircleById(circle);
        dao.release();
        Intent intent = null;
        
        if (bean != null) {
        	Message_Request.selectedCirclePos = position;
        	// Only exactly 1 routes to Circle_Apply. A total of 0, 2 or any other value opens the
        	// board.
        	if( apply.getTotal() == 1 )
   	       	{    	   
   	        	intent = new Intent(adapter.context, Circle_Apply.class);    
   	        	intent.putExtra("circleBean", bean);
   		        adapter.context.startActivity(intent); 
   	        }
   	        else
   	        {
   	        	intent = new Intent(adapter.context, Circle_Board_New.class);
				intent.putExtra("circleBean", bean);
				adapter.context.startActivity(intent);
   	       	}
        	 
		}     
    }
}
