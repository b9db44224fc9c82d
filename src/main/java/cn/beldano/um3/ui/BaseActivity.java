/*
 * Base screen that the app's activities extend. onCreate fetches the input-method service and the
 * application object, and the class offers view and text helpers that skip null arguments. It also
 * ties the service's status notification to the activity lifecycle. onStop asks UMService to post
 * a status notification once the app is no longer in the foreground and records this in
 * app.notificationShown; the next onResume clears that flag and dismisses the notification. The
 * soft keyboard is hidden on every resume and on every touch that reaches the activity.
 */
package cn.beldano.um3.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.service.UMService;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

public class BaseActivity extends Activity {
	/**
	 * Lets dialog builders and subclasses use the activity as a Context without a cast;
	 * showThreeButtonDialog builds from it.
	 */
	public Context context = this;
	/**
	 * Holds the static MyApp.instance at construction; onCreate replaces it with getApplication(),
	 * so code running before onCreate sees the static value.
	 */
	public MyApp app = MyApp.instance;

	/**
	 * Set in onCreate and set to null in onDestroy; a call to setSoftInputVisible outside that
	 * window throws inside its try and is ignored.
	 */
	public InputMethodManager inputMethodManager;

	public static String simpleNameOf(Class<?> clazz) {
		return clazz.getSimpleName();
	}

	public View findViewIn(View parent, int resId) {
		return parent.findViewById(resId);
	}

	public View findChildViewById(View parent, int resId) {
		return findViewIn(parent, resId);
	}

	public String getTextOf(EditText editText) {
		// A null field reads as empty text instead of throwing, so callers can use the result
		// without their own null check.
		return editText == null ? "" : editText.getText().toString();
	}

	/**
	 * Shows the keyboard for focusView, or hides it using that view's window token;
	 * getCurrentFocus() may return null, and hiding with a null view throws inside the try and is
	 * ignored.
	 */
	public void setSoftInputVisible(View focusView, boolean visible) {
		try {
			if (visible) {
				inputMethodManager.showSoftInput(focusView, 0);
			} else {
				inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
			}
		} catch (Exception e) {
			// Toggling the soft input is best effort.
		}
	}

	public void setTextOf(EditText editText, String value) {
		if (editText != null) {
			editText.setText(value);
		}
	}

	public void setPasswordVisible(EditText editText, boolean visible) {
		// Visible mode uses the visible-password variation on its own, without TYPE_CLASS_TEXT;
		// hidden mode combines the password variation with the text class.
		editText.setInputType(visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT));
	}

	public void showThreeButtonDialog(String title, String msg, String p1, String p2, String p3, DialogInterface.OnClickListener onClickListener,
			DialogInterface.OnClickListener onClickListener2, DialogInterface.OnClickListener onClickListener3) {
		// p1, p2 and p3 become the positive, neutral and negative buttons in that order, each with
		// its matching listener; the dialog is shown at once and is not returned.
		new AlertDialog.Builder(this.context).setTitle(title).setMessage(msg) //
				.setPositiveButton(p1, onClickListener) //
				.setNeutralButton(p2, onClickListener2) //
				.setNegativeButton(p3, onClickListener3) //
				.show();
	}

	public void setBackgroundResourceIfPresent(View view, int resId) {
		if (view != null) {
			view.setBackgroundResource(resId);
		}
	}

	public void setBackgroundResourceSafe(View view, int resId) {
		setBackgroundResourceIfPresent(view, resId);
	}

	public View findViewByRes(int resId) {
		return findViewById(resId);
	}

	public View findViewByResource(int resId) {
		return findViewByRes(resId);
	}

	public void setLayoutResource(int layoutResID) {
		setContentView(layoutResID);
	}

	public void hide(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	public void layout(View view) {
		setContentView(view);
	}

	public void show(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	public String getSimpleClassName() {
		return simpleNameOf(getClass());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which subclasses call after super.onCreate; the window
		// refuses feature requests once content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.inputMethodManager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
		this.app = ((MyApp) this.getApplication());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.inputMethodManager = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every screen coming to the front drops the keyboard left open by the previous one.
		this.setSoftInputVisible(this.getCurrentFocus(), false);
		Logger.info("notification", "baseactivity onResume UMService.umService null:" + (UMService.instance == null));
		// Only a resume after onStop posted the notification dismisses it; clearing the flag keeps
		// later resumes from dismissing it again.
		if ((UMService.instance != null) && (this.app.notificationShown == true)) {
			this.app.notificationShown = false;
			UMService.instance.dismissNotification();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.info("notification", "baseactivity onstop UMService.umService null:" + (UMService.instance == null));
		// Posts the notification, carrying app.loginState, only when UMService is running and the
		// app is reported as not in the foreground; notificationShown lets a later onResume remove
		// it.
		if ((UMService.instance != null) && (UiUtils.isAppInForeground(this.app) == false) && (this.app != null)) {
			Logger.printToStdout("AppOnForeground false");
			UMService.instance.showStatusNotification(this.app.loginState);
			this.app.notificationShown = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no view consumed reach this method, so tapping an empty area hides the
		// keyboard.
		this.setSoftInputVisible(this.getCurrentFocus(), false);
		return super.onTouchEvent(event);
	}
}
