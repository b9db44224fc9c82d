/*
 * Opens a circle from the icon of a type 0 row. The circle id from getMemberCount is looked up
 * through CircleDao. If it is found, the row position is stored and getTotal chooses the screen: 1
 * opens Circle_Apply, any other value Circle_Board_New, each with the CircleBean as extra. If the
 * circle is not stored locally, a fixed toast appears and nothing opens.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.circle.Circle_Apply;
import cn.beldano.um3.ui.circle.Circle_Board_New;
import cn.beldano.um3.ui.message.Message_Request;

class OpenCircleWithToastListener implements View.OnClickListener {
    private final CircleApply apply;
	private final int position;
	final CircleApplyAdapter adapter;

    OpenCircleWithToastListener(CircleApplyAdapter adapter,CircleApply apply, int position) {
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
        	// Example: a total of 1 opens Circle_Apply, while 0 or 2 opens Circle_Board_New.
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
			
		} else {
			// This toast is the only behaviour that differs from OpenCircleQuietListener; the
			// position is not recorded in this case.
			UiUtils.showShortToast(adapter.context, "本地数据为空");
		}
        
    }
}
