/*
 * Refreshes a call-log page's avatar. When arg1 is 2 and the page's umid is positive, it takes
 * that id's bitmap from the app icon loader and sets it on the avatar view.
 */
package cn.beldano.umlx.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.Logger;

class IconMessageHandler extends Handler {

    final CallLogOfViewPage page;
 
    IconMessageHandler(CallLogOfViewPage page) {
        this.page = page;
   }
    public void handleMessage(Message msg) {
   	 // Dispatch is on arg1, not what; every other value is ignored.
   	 switch(msg.arg1)
   	 {
   		 case 2:
   			 Logger.info("icon msg");
   			 if (page.user != null)
  			 {
  				 Logger.info("local icon msg");
  				 if (page.umid > 0)
  				 {
  					 Logger.info("um msg");
 					  Bitmap umIcon = page.app.iconLoader.getIcon(page.umid);
					 // A null bitmap leaves the current avatar unchanged.
					 if (umIcon != null)
					 {
						 Logger.info("um icon ok");
						 page.avatarView.setBitmap(umIcon);
					 }
  				 }
  			 }
  			 else if (page.umid > 0)
  			 {
				 Logger.info("um msg");
				  Bitmap umIcon = page.app.iconLoader.getIcon(page.umid);
				 if (umIcon != null)
				 {
					 Logger.info("um icon ok");
					 page.avatarView.setBitmap(umIcon);
				 }
  			 }
   			 break;
   		 default:
   			 break;
		 }
    }
}
