/*
 * Handles the shake button. If the login state is not 2, it shows a no-network toast. Otherwise it
 * hides the tapped view through setViewVisible(v,false) and then calls startShake.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class ShakeClickListener implements View.OnClickListener {

		final Circle_Shake shake;
	
	ShakeClickListener(Circle_Shake shake)
	{
		this.shake = shake;
	}
	
	@Override
	public void onClick(View v) {
			
			
	        if (shake.app.loginState!=2) {
	           UiUtils.showShortToast(shake.context, shake.getString(R.string.no_net_contect));
	        }
	        else
	        {
	        	shake.setViewVisible(v,false);
	        	shake.startShake();
        
	           
	        }
	}

}
