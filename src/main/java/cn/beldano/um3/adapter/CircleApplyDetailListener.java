/*
 * Handles taps on the icon of a type 4 row by opening Circle_Apply. It looks up the circle whose
 * id is getMemberCount through CircleDao. A stored CircleBean is passed as the circleBean extra;
 * otherwise the screen gets only the id under circleid, plus tag 1.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.circle.Circle_Apply;
import cn.beldano.um3.ui.message.Message_Request;

class CircleApplyDetailListener implements View.OnClickListener {
    private final CircleApply apply;
	private final int position;
	final CircleApplyAdapter adapter;

    CircleApplyDetailListener(CircleApplyAdapter adapter, CircleApply apply, int position) {
        this.adapter = adapter;
        this.apply = apply;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
    	
    	// When getName contains the literal marker text, the tap does nothing, not even recording
    	// the position.
    	if (!apply.getName().contains("解散")) {
    		int circle = apply.getMemberCount();
            CircleDao dao = new CircleDao(adapter.context);
            // The DAO is opened and released around the one lookup, and the bean is used after
            // release.
            dao.open();
            CircleBean bean = dao.getCircleById(circle);
            dao.release();
            // Set before the branch, so the position is recorded whether or not the circle is
            // found locally.
            Message_Request.selectedCirclePos = position;
            if(bean != null){
            	 	Logger.printToStdout("==================cb!=null");
            		Intent intent = new Intent(adapter.context, Circle_Apply.class);         
    		        intent.putExtra("circleBean", bean);
    		        adapter.context.startActivity(intent);
                
            }else {
            	// Fallback when the circle is missing from the local database. Both branches open
            	// the same screen, differing only in extras.
            	Intent intent = new Intent(adapter.context, Circle_Apply.class);        
                intent.putExtra("circleid", apply.getMemberCount());
                intent.putExtra("tag", 1);  
                Logger.printToStdout("circle:"+ apply.getMemberCount());
                adapter.context.startActivity(intent);
            }
		}
    }
}
