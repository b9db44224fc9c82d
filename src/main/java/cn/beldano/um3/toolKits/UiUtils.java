/*
 * Static helpers for the UI layer: unit conversion and screen metrics, toasts, confirmation
 * dialogs, navigation to the home screen, and checks on login state, account completeness and
 * foreground status. Several helpers read the shared MyApp.instance for a context, the login state
 * or the user name. The dialogs hand their button actions to ExitPositiveListener,
 * ExitNegativeListener and VerifyDialogListener. The toast helpers skip null arguments, while the
 * metric helpers expect a non-null context.
 */
package cn.beldano.um3.toolKits;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.util.Linkify;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;

import java.util.Iterator;
import java.util.List;

public class UiUtils {

	/** Converts dp to px; falls back to the application context when none is given. */
	public static int dipToPx(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: density 1.5 and 15dp give
		// 22.5 + 0.5 = 23, and density 2 with 10.2dp gives 20.4 + 0.5, truncated to 20.
		return (int) ((context == null ? MyApp.instance : context).getResources()
				.getDisplayMetrics().density * dpValue + 0.5F);
	}

	public static   BitmapDrawable createTiledDrawable(Context context, int res){    
	   Bitmap bmpTile = BitmapFactory.decodeResource(context.getResources(),res);    
	   BitmapDrawable bmpDrawable =  new BitmapDrawable(bmpTile);    
	   // Repeating on both axes tiles the bitmap over whatever bounds the drawable is given.
	   bmpDrawable.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);    
	   return bmpDrawable;
	} 

	private static boolean exitRequested = false;
	private static long lastTime = 0;

	public static void goHome() {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		// The activity is started from the application context, which Android allows only with
		// FLAG_ACTIVITY_NEW_TASK.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApp.instance.startActivity(i);
	}

	/**
	 * Null context or text shows nothing.
	 */
	public static void showShortToast(Context context, String text) {
		if (context != null && text != null)
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String text) {
		if (context != null && text != null)
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showToast(Context context, String text) {
		showShortToast(context, text);
	}

	/** A notice the user should have time to read, as a long toast. */
	public static void showTip(Context context, String text) {
		showLongToast(context, text);
	}

	public static void setBackgroundRes(View view, int res) {
		view.setBackgroundResource(res);
	}

	/**
	 * Can be called from any thread, because the toast is posted to the main looper; it is shown
	 * with the application context when it runs.
	 */
	public static void showToastOnUiThread(Context context, String text) {
		if (context != null && text != null) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new ToastRunnable(context, text));
		}
	}

	private static class ToastRunnable implements Runnable {
		private final Context context;
		private final String message;

		ToastRunnable(Context context, String message) {
			this.context = context;
			this.message = message;
		}

		@Override
		public void run() {
			Context appContext = context.getApplicationContext();
			Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Type 1 asks whether to verify the phone number now, and any other value asks whether to set
	 * a name; the "no" button has no listener and only closes the dialog.
	 */
	public static void showVerifyDialog(Context context, int type) {
		String text = type == 1 ? "手机号码未验证，现在要验证吗？" : "姓名未设置，现在要设置姓名吗？";
		new AlertDialog.Builder(context).setTitle("提示").setMessage(text)
				.setPositiveButton("是", new VerifyDialogListener(type, context))
				.setNegativeButton("否", null).show();

	}

	/** As showVerifyDialog: 1 asks to verify the number, 2 to set a name. */
	public static void showProfileTip(Context context, int type) {
		showVerifyDialog(context, type);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getDensityInt(Context context) {
		// Truncates, so a density of 1.5 gives 1 and 0.75 gives 0.
		return (int) context.getResources().getDisplayMetrics().density;
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static void linkifyWebUrls(TextView view) {
		// A null view is ignored.
		if (view != null && StringUtils.hasWebUrl(view.getText().toString()))
			Linkify.addLinks(view, Linkify.WEB_URLS);
	}

	public static void showExitDialog(Context context) {
		if (context != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.prompt);
			builder.setMessage(R.string.exit_prompt);
			// The positive button (noreceive) goes home and stops the network services; the
			// negative one (receive) only goes home and leaves the services running.
			builder.setPositiveButton(R.string.noreceive,
					new ExitPositiveListener());
			builder.setNegativeButton(R.string.receive,
					new ExitNegativeListener());
			builder.show();
		}
	}

	/** The exit menu item: asks whether to keep receiving, as showExitDialog. */
	public static void quitApp(Context context) {
		showExitDialog(context);
	}

	/** Finishes the screen in front, MyApp.currentActivity. */
	public static void finishAllActivities() {
		if (MyApp.currentActivity != null)
			MyApp.currentActivity.finish();
	}

	public static void exitApp(Context context) {
		exitRequested = true;
		if (exitRequested) {
			goHome();
		}
	}

	/**
	 * A null context or a missing process list gives false.
	 */
	public static boolean isAppInForeground(Context context) {
		if (context == null)
			return false;
		ActivityManager activityManager = (ActivityManager) context
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		String packageName = context.getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager
				.getRunningAppProcesses();
		if (processes == null)
			return false;
		Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
		while (iterator.hasNext()) {
			ActivityManager.RunningAppProcessInfo process = iterator
					.next();
			// A process counts only when its name equals the package name and its importance is
			// foreground; a secondary process such as "pkg:remote" does not match.
			if (process.processName.equals(packageName)
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
				return true;
		}

		return false;
	}

	public static boolean checkNetwork(Context context) {
		// A login state of 2 is taken as connected; any other value shows the no-network toast and
		// returns false.
		if (MyApp.instance.loginState != 2) {
			showShortToast(context, context.getString(R.string.no_net_contect));
			return false;
		}
		return true;
	}

	public static boolean checkNetwork(Context context, boolean showMessage) {
		if (MyApp.instance.loginState != 2) {
			if (showMessage)
				showShortToast(context, context.getString(R.string.no_net_contect));
			return false;
		}
		return true;
	}

	public static int getAccountState() {
		int state = 0;
		String account = UMerCache.getInstance().getSelf().getAccount();
		// The unverified check comes first, so an account that is pending verification and also
		// has no name still gives 1.
		if (account.contains("待验证"))
			state = 1;
		else if ((MyApp.instance.userName == null)
				|| (MyApp.instance.userName.length() == 0))
			state = 2;
		return state;
	}

	/** As getAccountState: 0 complete, 1 number not verified, 2 no name. */
	public static int getProfileState() {
		return getAccountState();
	}

	public static Animation loadAnimation(Context context, int anim_id) {
		// The cast requires the animation resource to have a set at its root; a single animation
		// throws ClassCastException.
		AnimationSet set = (AnimationSet) AnimationUtils.loadAnimation(context,
				anim_id);
		return set;
	}
}
