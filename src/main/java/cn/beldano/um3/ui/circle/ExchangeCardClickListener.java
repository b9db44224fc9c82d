package cn.beldano.um3.ui.circle;

import android.view.View;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

class ExchangeCardClickListener implements View.OnClickListener {
	  final Circle_Shake shake;
	  ExchangeCardClickListener(Circle_Shake shake)
	  {
		  this.shake = shake;
	  }
	  @Override
	  public void onClick(View v)
	  {
		  Logger.verbose("Single user exchange info card...");
		  // singleUmid holds the single result's umid. Zero or below means none was found, so only
		  // a toast is shown.
		  if(shake.singleUmid>0)
		  {
				 //发送名片交换
				Logger.info("发起名片交换..."+shake.singleUmid);
				shake.sendNameCard(shake.singleUmid);
				 
		  }
		  else
		  {
			  UiUtils.showShortToast(shake.context, "获取该用户UMID失败");
		  }
		  
	  }


}
