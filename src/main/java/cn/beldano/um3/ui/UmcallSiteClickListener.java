package cn.beldano.um3.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.LogUtil;

class UmcallSiteClickListener implements android.view.View.OnClickListener{
	final AboutActivity aboutActivity;
	UmcallSiteClickListener(AboutActivity aboutActivity){
		this.aboutActivity = aboutActivity;
	}
	@Override
	public void onClick(View v) {
		String urlStr = "http://" + aboutActivity.getString(R.string.umcall_url);
		LogUtil.log("urlStr:" + urlStr);
		Uri uri = Uri.parse(urlStr);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		// Android picks the app that handles the URI; if no app can, startActivity throws
		// ActivityNotFoundException.
		aboutActivity.context2.startActivity(it);
	}
	
}
