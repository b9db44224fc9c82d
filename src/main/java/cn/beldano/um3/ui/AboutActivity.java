/*
 * Shows the about screen with the app version from MyApp, an underlined site link, and entries for
 * the user guide, user agreement and update check, each wired to its own listener in onCreate.
 * showUpdateDialog turns app2.lastStatus into one of four outcomes: -1 sends an update request, 0
 * shows a toast, 1 or 2 opens a dialog, and any other value does nothing. onResume records this
 * screen as MyApp.currentActivity, and the analytics agent is resumed and paused only while
 * app2.configVersion is 0.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.TitleBar;

//关于的页面
public class AboutActivity extends BaseActivity {

	final void showUpdateDialog() {
		Log.v("mylog", "othersAct update "+app2.lastStatus);

		// The first switch returns for every status except 1 and 2, so the dialog below is only
		// built for a suggested or a forced update.
		switch (app2.lastStatus) {
		case -1:
			app2.updateProtocol.sendUpdate();
			return;
		case 0:// 没有新版本
			UiUtils.showShortToast(context2,
					this.getString(R.string.no_need_update) + app2.versionName);
			return;
		case 1:
		case 2:
			break;
		default:
			return;
		}
		AlertDialog dialog = new AlertDialog.Builder(context2).create();// 创建对话框
		switch (app2.lastStatus) {
		case 1:// 接收到‘建议’升级
			dialog.setTitle(R.string.suggest_update_dialog_title);
			dialog.setButton(AlertDialog.BUTTON1, getString(R.string.update_now),
					new OpenUrlClickListener(this));// 设置“确定”按钮
			dialog.setButton(AlertDialog.BUTTON2, getString(R.string.it_later),
					new AboutDialogListener(this));// 设置“取消”按钮
			break;

		// A forced update gets a single button plus a key listener, with no "later" button.
		case 2:// 接收到‘强制’升级
			dialog.setTitle(R.string.force_update_dialog_title);
			dialog.setButton(AlertDialog.BUTTON1, getString(R.string.confirm),
					new AboutLinkClickListener(this));
			dialog.setOnKeyListener(new AboutKeyListener(this));
			break;
		default:
			break;
		}

		// app2.addressLine1 follows the version label and app2.addressLine2 follows the changes
		// label, joined by a newline.
		dialog.setMessage(getString(R.string.version_code_colon)
				+ app2.addressLine1 + "\n"
				+ getString(R.string.new_version_changed_colon)
				+ app2.addressLine2);// 设置对话框信息
		dialog.show();// 显示对话框
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * context2 and app2 are only assigned in onCreate, and showUpdateDialog reads both, so it must
	 * not run before onCreate.
	 */
	Context context2;
	MyApp app2;
	TitleBar titleBar;  

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app2 = (MyApp) getApplication();
		// Android requires requestWindowFeature to come before setContentView and throws if it is
		// called after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_new);
		context2 = this;
		titleBar =  new TitleBar(this);
		titleBar.setTitle(getString(R.string.about_umcall)+" "+"");
		
		TextView versionTextView = (TextView) findViewById(R.id.versionTextView_about);
		TextView userAgreementTextView = (TextView) findViewById(R.id.userAgreementTextView_about);
		TextView updateCheckTextView = (TextView) findViewById(R.id.updateCheckTextView_about);
		TextView userguideTextView = (TextView) findViewById(R.id.userguideTextView_about);
		
		this.umcallUrlText = (TextView) findViewById(R.id.umcall_url_text);
		// Html.fromHtml turns the <u> tag into an underline span, so the site text is drawn
		// underlined.
		umcallUrlText.setText(Html.fromHtml("<u>" + getString(R.string.umcall_url) + "</u>"));
		umcallUrlText.setOnClickListener(new UmcallSiteClickListener(this));
		
		
		versionTextView.setText(app2.versionName);
		userguideTextView.setOnClickListener(new AboutGuideListener(this));
		
		userAgreementTextView.setOnClickListener(new AboutAgreementClickListener(this));

		AboutBackClickListener lsr = new AboutBackClickListener(this);

		updateCheckTextView.setOnClickListener(new AboutClickListener(this));
		
		titleBar.leftButton.setOnClickListener(lsr);
	}

	TextView umcallUrlText;

	@Override
	protected void onPause() {
        super.onPause();
        // 关闭统计
		if (this.app2.configVersion == 0){ 
	        com.mobclick.android.MobclickAgent.onPause(this);
		}  
	}
	
	@Override
	protected void onResume() {
		// Set on every resume, so MyApp.currentActivity names this screen whenever it returns to
		// the foreground.
		MyApp.currentActivity=this;
		super.onResume();
		
        // 友盟统计
		if (this.app2.configVersion == 0){ 
	        com.mobclick.android.MobclickAgent.onResume(this);
		}  
	}
}
