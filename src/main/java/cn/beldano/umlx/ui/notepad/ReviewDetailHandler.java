/*
 * Handles messages for the review-detail screen. Message 0 must carry an LXLogReViewBean in obj,
 * which is logged and passed to addReview. Other codes are ignored.
 */
package cn.beldano.umlx.ui.notepad;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.bean.notepad.LXLogReViewBean;

class ReviewDetailHandler extends Handler{
	
	final LXActivityReviewDetail activity;
	
	ReviewDetailHandler(LXActivityReviewDetail activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LXLogReViewBean bean;
		switch(msg.what){
		case 0:
			bean = (LXLogReViewBean) msg.obj;
			Logger.info("handler get bean:" + bean.toSting());
			activity.addReview(bean);
			break;
		}
		
	}
	
}
