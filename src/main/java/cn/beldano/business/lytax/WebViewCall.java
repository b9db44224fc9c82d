/*
 * Methods that a WebView page can call from JavaScript; the @JavascriptInterface annotation
 * exposes each one to the page.
 */
package cn.beldano.business.lytax;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.um3.ui.UMWebBowser;
import cn.beldano.umlx.card.MultiCardLauncher;
import cn.beldano.umlx.card.Toaster;
import cn.beldano.umlx.ui.LXMultiCard;

/**
 *页面中可使用的公共方法
 */
public class WebViewCall {
	public WebViewCall(){
		Logger.info("WebViewCall init");
	}
	
	/**
	 * Returns true only when the app is logged in and enterprise info has been loaded.
	 */
	@JavascriptInterface
	public boolean isEnterpriseLoggedIn(){
		return MyApp.instance.loggedIn && MyApp.instance.enterpriseInfo!=null;
	}
	
	/**
	 * Opens the multi-card view for the given name and phone, launched from UMWebBowser.instance
	 * with enterprise extras. Without an enterprise login it shows a long toast instead.
	 */
	@JavascriptInterface
	public void jumpToMultiCard(String name, String phone){
		Logger.info("WebViewCall JumpToMultiCard");
		if(isEnterpriseLoggedIn()){
			Intent intent_cardMulti = new Intent();
			intent_cardMulti.putExtra(Personal_Card.EXTRA_TAG, "enterprise");
			intent_cardMulti.putExtra("phone", phone);
			intent_cardMulti.putExtra("LXMultiCardPathName", "通讯录");
			MultiCardLauncher.startMultiCardWithTarget(UMWebBowser.instance, intent_cardMulti,
					LXMultiCard.MultiCardType.Card,name,phone,0,"enterprise");
		}else{
			Toaster.showLong(UMWebBowser.instance, "请先登录企业!");
		}
	}
}
