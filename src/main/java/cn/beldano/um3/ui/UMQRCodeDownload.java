/*
 * Shows a download-recommendation screen with a title bar, an underlined coloured link text and an
 * invite button, each wired to a listener class given this activity. The link text is built from
 * HTML, so its colour and underline come from the markup; the lifecycle overrides only call the
 * superclass.
 */
package cn.beldano.um3.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.Button;
import android.widget.TextView;

import cn.beldano.um3.R;

public class UMQRCodeDownload extends BaseActivity{
	private cn.beldano.um3.ui.view.TitleBar titleBar;
	Button inviteButton;
	TextView urlText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode_download);
		inviteButton = (Button)findViewById(R.id.btn_invite_friends);
		urlText = (TextView)findViewById(R.id.qrcode_url);
		titleBar = new cn.beldano.um3.ui.view.TitleBar(this);
		titleBar.setTitle("推荐下载");
		Spanned spanned = Html.fromHtml("<font color='#5d6e80'><u>www.app-download.example/dl</u></font>");
		urlText.setText(spanned);
		urlText.setOnClickListener(new OpenWebsiteClickListener(this));
		titleBar.setLeftVisible(true);
		titleBar.leftButton.setOnClickListener(new QRCodeBackListener(this));
		inviteButton.setOnClickListener(new QRCodeInviteListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
