/*
 * An in-app browser activity. It reads an optional Recommend (title and URL), an optional
 * UMTaxBean and an "isBack" flag from the launching intent. It sets up a WebView with JavaScript,
 * zoom, and client, chrome and download callbacks from separate classes, exposes a WebViewCall
 * object to pages as "wvc", and loads the URL, using defaultUrl when none is given. The static
 * instance field points at the live activity between onCreate and onDestroy. backEnabled decides
 * whether Back first walks the page history.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.beldano.business.lytax.WebViewCall;
import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.um3.R;
import cn.beldano.um3.data.Recommend;
import cn.beldano.um3.toolKits.LogUtil;

public class UMWebBowser extends BaseActivity {
	/**
	 * Set in onCreate and cleared in onDestroy only if it still points here, so an older screen
	 * being destroyed does not clear a newer one.
	 */
	public static UMWebBowser instance;

	TextView backButton;
	String title;
	String url;

	Recommend recommend;
	WebView webView;

	Button rightButton;
	ProgressBar progressBar;

	private String defaultUrl = "http://m.hao123.com";

	UMTaxBean taxBean = null;

	/**
	 * True makes Back go through WebView history first; intent extra "isBack" sets it, and tax
	 * edit mode 12 forces it to false.
	 */
	boolean backEnabled = true;

	TextView titleText;

	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);

		// Build.VERSION.SDK is the API level as a string. Level 11 and above hides the on-screen
		// zoom buttons, and older levels turn zoom off, but setSupportZoom(true) further down runs
		// afterwards on every level.
		if (Integer.parseInt(Build.VERSION.SDK) >= 11)
			webView.getSettings().setDisplayZoomControls(false);
		else
			webView.getSettings().setSupportZoom(false);

		webView.requestFocus();
		webView.setWebViewClient(new BowserWebViewClient(UMWebBowser.this));
		webView.setWebChromeClient(new BowserChromeClient(UMWebBowser.this));
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

		webView.setDownloadListener(new BowserDownloadListener(UMWebBowser.this));

	}

	public void addJavascriptBridge() {
		WebViewCall wvc = new WebViewCall();
		// Pages loaded after this call can reach the WebViewCall methods through the global name
		// "wvc".
		webView.addJavascriptInterface(wvc, "wvc");

	}

	public void setRightButtonVisible(boolean vis) {
		if (vis) {
			show(rightButton);
			// Showing the button also applies the black title-button background.
			setBackgroundResourceIfPresent(rightButton,R.drawable.x_bg_title_btn_black);
		} else {
			hide(rightButton);
		}
	}

	@Override
	public void onBackPressed() {
		// With backEnabled false, Back closes the screen at once without walking history.
		if (!backEnabled) {
			super.onBackPressed();
		} else {
			// The MoreAppActivity_ViewPage flag is set whenever that screen has a live instance,
			// whether the WebView then goes back or this screen closes.
			if(MoreAppActivity_ViewPage.instance != null)MoreAppActivity_ViewPage.instance.backPressed = true;
			if (null != this.webView && this.webView.canGoBack()) {
				this.webView.goBack();
			} else {

				super.onBackPressed();

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webrowser);
		instance = this;

		backButton = (TextView) findViewByResource(R.id.back);
		titleText = (TextView) findViewByResource(R.id.title);
		rightButton = (Button) findViewByResource(R.id.btn_right);
		webView = (WebView) findViewByResource(R.id.webrowser_webview);

		progressBar = (ProgressBar) findViewByResource(R.id.open_progress);

		Intent it = getIntent();
		recommend = (Recommend) it.getSerializableExtra("Recommend");
		taxBean = (UMTaxBean) it.getSerializableExtra("bean");
		backEnabled = it.getBooleanExtra("isBack", true);
		if (taxBean != null) {
			LogUtil.debug("EditMode:" +taxBean.getEditmode());
			// Mode 11 shows a "发布" button with no click handler set here. Mode 12 shows "编辑",
			// turns off history-back and attaches TaxEditClickListener. Any other mode hides the
			// button. Without a bean, the button keeps its layout state.
			switch (taxBean.getEditmode()) {
			case 11:
				// 发布
				setRightButtonVisible(true);
				rightButton.setText("发布");
				break;
			case 12:
				// 编辑
				setRightButtonVisible(true);
				backEnabled = false;
				rightButton.setText("编辑");
				rightButton.setOnClickListener(new TaxEditClickListener(UMWebBowser.this));
				break;
			default:
				setRightButtonVisible(false);
				break;
			}
		}

		if (null != recommend) {
			title = recommend.getName();
			url = recommend.getUrl();
		}

		// A missing Recommend or a null name gives the title "umcall"; a null URL likewise falls
		// back to defaultUrl below.
		if (null == title)
			title = "umcall";
		titleText.setText(title);
		backButton.setOnClickListener(new BowserBackListener(UMWebBowser.this));
		backButton.setOnLongClickListener(new BowserLongClickListener(UMWebBowser.this));

		initWebView();
		// The bridge is added before loadUrl, so the first page can already use it.
		addJavascriptBridge();
		if (null == url) {
			url = defaultUrl;
		}
		LogUtil.log("loadurl==>>>>>>>" + url);
		webView.loadUrl(url);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (instance == this)
			instance = null;
		super.onDestroy();
	}
}
