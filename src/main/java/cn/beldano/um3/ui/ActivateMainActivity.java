/*
 * Entry screen that shows only a background drawable and posts a what-0 message to
 * ActivateMainHandler two milliseconds after onCreate or onNewIntent. checkActivation loads the
 * UM2config preferences into MyApp.instance and wipes the local circle and message data when the
 * SIM's IMSI has changed. It then clears the guide-page flag, starts the background services and
 * calls NetworkUtil.shareToUc unless the preference stored under MainActivity.KEY_SHARE_UC is
 * true. goToActivate opens ActivateActivity. The back key asks for confirmation before exiting,
 * and menu item 0 goes home and exits the app.
 */
package cn.beldano.um3.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.Country;
import cn.beldano.um3.data.DatabaseHelper;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.message.ApplyMessageTable;
import cn.beldano.um3.data.message.CircleMessageTable;
import cn.beldano.um3.service.UMService;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.umlx.ui.todo.WarningService;

public class ActivateMainActivity extends Activity implements PageIndexListener {
	/**
	 * One indicator per page; selectPage keeps exactly the current page's indicator disabled and
	 * the one it leaves re-enabled.
	 */
	private ImageView[] pageIndicators;
	private int pageCount;
	private int currentPage;
	MyApp app;
	public static ActivateMainActivity currentActivity;

	/**
	 * Its code 86 is what Activate_VerificationcodeActivity stores as the "+86" country code after
	 * activation.
	 */
	public static Country defaultCountry = new Country("China", "中国", 86);
	
	/**
	 * Ignores out-of-range and unchanged indexes: with pageCount 3 and currentPage 0, index 2
	 * enables indicator 0 and disables indicator 2, while index 3 does nothing.
	 */
	private void selectPage(int index) {
		if (0 <= index && index <= pageCount - 1 && currentPage != index) {
			(pageIndicators[currentPage]).setEnabled(true);
			(pageIndicators[index]).setEnabled(false);
			currentPage = index;
		}
	}
	
	/**
	 * WarningService receives the static currentActivity, which checkActivation assigns before it
	 * calls this method.
	 */
	private void startBackgroundServices() {
		startService(new Intent(ActivateMainActivity.this, UMService.class));
		WarningService.start(currentActivity);
	}

	public void checkActivation() {
		long start = System.currentTimeMillis();
		// app is only assigned here, so goToActivate, which reads app, must run after
		// checkActivation.
		app = MyApp.instance;
		currentActivity=this;
		System.out.println("myApp is activated=="+app.isActivated);
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"UM2config", MODE_PRIVATE);
		app.isShowGuidePage = sharedPreferences.getBoolean("isShowGuidePage",
				true);
		app.isActivated = sharedPreferences.getBoolean("isActivated", false);
		// The stored IMSI defaults to empty, so a device that was never activated skips the wipe
		// below.
		app.imsi=sharedPreferences.getString("IMSI", "");
		// IMSI变化后清除激活状态和本地数据
		if(app.imsi.length()>0&&!app.imsi.equals(NetworkUtil.getImsi(this))){
			app.isActivated =false;
			UMerCache.getInstance().getSelf().setUmid(0);
			SQLiteDatabase db=new DatabaseHelper(this).getWritableDatabase();
			db.delete("circletable", null, null);
			db.delete("circlemember", null, null);
			db.delete(CircleMessageTable.tableName, null, null);
			db.delete(ApplyMessageTable.tableName, null, null);
			db.delete("messageTable", null, null);
			db.close();
			System.out.println("myApp  imsi==changed");
		}
		
		// The guide flag is written false once; the next line clears the in-memory flag whether or
		// not this branch ran.
		if (app.isShowGuidePage) {
			SharedPreferences.Editor ed = this.getSharedPreferences("UM2config", MODE_PRIVATE).edit();
			ed.putBoolean("isShowGuidePage", false);

			ed.putString("flagnouse", "asdfdsa");
			ed.commit();
			app.isShowGuidePage = false;
		}
		app.isShowGuidePage = false;
		

		// 启动后台服务
		startBackgroundServices();

		SharedPreferences preferences = MyApp.instance.preferences;
		// The preference defaults to false, so shareToUc runs on every check until the flag is
		// stored as true.
		boolean needShareUC = preferences.getBoolean(MainActivity.KEY_SHARE_UC, false);
		if (!needShareUC) {
			NetworkUtil.shareToUc(currentActivity);
			
		}
		// Logs the elapsed milliseconds since the start of checkActivation.
		Logger.error("AMain use time:"+(System.currentTimeMillis()-start));

	}

	@Override
	public void onPageIndexChanged(int newPageIndex) {
		selectPage(newPageIndex);
	}

	public void goToActivate() {

		// After checkActivation has run, isShowGuidePage is already false, so this write is
		// skipped.
		if (app.isShowGuidePage) {
			SharedPreferences.Editor ed = this.getSharedPreferences("UM2config", MODE_PRIVATE).edit();
			ed.putBoolean("isShowGuidePage", false);
			ed.putString("flagnouse", "asdfdsa");
			ed.commit();
		}

		Intent i = new Intent();
		i.setClass(this, ActivateActivity.class);
		startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		View view= new View(this);
		view.setBackgroundResource(R.drawable.bg_activate_login);
		setContentView(view);
		Logger.info("ActivateMainActivity onCreate");
	
		// The two-millisecond delay lets onCreate finish before ActivateMainHandler receives the
		// what-0 message.
		handler.sendEmptyMessageDelayed(0, 2);
	}

	/**
	 * Field initializers run at construction, so the handler exists before onCreate posts to it.
	 */
	Handler handler = new ActivateMainHandler(this);

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, R.string.exit);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		Logger.info("ActivateMainActivity onDestroy()");

		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the back key, so the activity stays open unless the dialog's
		// confirm listener acts.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setIcon(R.drawable.ic_launcher)
					// 设置图标
					.setTitle(R.string.prompt)
					// 设置对话框标题
					.setMessage("你确定要退出系统吗？")
					.setNegativeButton(
							R.string.cancel,
							new ActivateDialogNoOpListener(
									this)) // 设置取消按钮
					.setPositiveButton(R.string.confirm,
							new ActivateExitListener(this)) // 设置确定按钮
					.show();

			return true;

		} else

		{

			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onMenuItemSelected(final int featureid, final MenuItem item) {
		switch (item.getItemId()) {

		// Item 0 is the exit entry that onCreateOptionsMenu adds.
		case 0:
			UiUtils.goHome();
			NetworkUtil.exitApp();
			break;

		default:
			break;

		}

		return super.onMenuItemSelected(featureid, item);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.info("ActivateMainActivity onNewIntent");
	
		// Reposts the same what-0 message as onCreate, so a new intent delivered to this existing
		// instance goes through the same handler path.
		handler.sendEmptyMessageDelayed(0, 2);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
