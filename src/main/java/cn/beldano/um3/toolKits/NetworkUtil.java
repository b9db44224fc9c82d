package cn.beldano.um3.toolKits;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import cn.beldano.um3.R;
import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.service.UMService;
import cn.beldano.um3.ui.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/**
 * Device side helpers: network state, SIM, storage card, SMS and mail hand-off, and stopping the
 * network services.
 */
public class NetworkUtil {

	private static final Random random = new Random();

	// ===== network =====

	/** The active network's type name ("WIFI", "MOBILE"), or "" when there is no connection. */
	public static String getNetworkType(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			if (info != null && info.isConnected())
				return info.getTypeName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** The active network's subtype ("LTE", "EDGE"), or its type when it has none. */
	public static String getNetworkType() {
		try {
			ConnectivityManager cm = (ConnectivityManager) MyApp.instance
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				String sub = info.getSubtypeName();
				return StringUtils.isEmpty(sub) ? info.getTypeName() : sub;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getNetworkName(Context context) {
		return getNetworkType(context);
	}

	public static String getCurrentNetworkName(Context context) {
		return getNetworkType(context);
	}

	public static String getNetState(Context context) {
		return getNetworkType(context);
	}

	/**
	 * The device description kept by the circle configuration: "brand model,Android release,sdk
	 * level,subscriber id".
	 */
	public static String getDeviceInfo(Context context) {
		return Build.BRAND + " " + Build.MODEL + "," + Build.VERSION.RELEASE + ","
				+ Build.VERSION.SDK_INT + "," + getImsi(context);
	}

	/** A random non-negative packet id. */
	public static int randomId() {
		return random.nextInt(Integer.MAX_VALUE);
	}

	// ===== SIM =====

	/** The SIM's subscriber id, or "" when it cannot be read. */
	public static String getImsi(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm == null ? null : tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getIMSI(Context context) {
		return getImsi(context);
	}

	/** The SIM's own number, or "" when it cannot be read. */
	public static String getPhoneNumber(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String number = tm == null ? null : tm.getLine1Number();
			return number == null ? "" : number;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// ===== storage card =====

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isSdCardAvailable() {
		return isSdCardMounted();
	}

	public static boolean isSdcardAvailable() {
		return isSdCardMounted();
	}

	public static boolean isSdCardReady() {
		return isSdCardMounted();
	}

	public static boolean hasSdCard() {
		return isSdCardMounted();
	}

	/** As Logger.ensureDirectory: true for an existing folder, else makes the last level. */
	public static boolean ensureDirectory(File dir, boolean create) {
		return Logger.ensureDirectory(dir, create);
	}

	public static boolean makeDirs(File dir, boolean create) {
		return ensureDirectory(dir, create);
	}

	// ===== SMS and mail =====

	/** Sends the text to one number in the background, split into parts as needed. */
	public static void sendSms(String number, String text) {
		try {
			SmsManager sms = SmsManager.getDefault();
			ArrayList<String> parts = sms.divideMessage(text == null ? "" : text);
			for (String part : parts)
				sms.sendTextMessage(number, null, part, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the system SMS editor for the numbers (joined by ';') with the text filled in, for the
	 * user to send.
	 */
	public static void sendSms(Context context, String numbers, String text) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
				+ (numbers == null ? "" : numbers)));
		intent.putExtra("sms_body", text == null ? "" : text);
		start(context, intent);
	}

	public static void composeSms(Context context, String numbers, String text) {
		sendSms(context, numbers, text);
	}

	public static void openSmsEditor(Context context, String numbers, String text) {
		sendSms(context, numbers, text);
	}

	public static void sendMessage(Context context, String numbers, String text) {
		sendSms(context, numbers, text);
	}

	public static void sendInvite(Context context, String numbers, String text) {
		sendSms(context, numbers, text);
	}

	/** Opens the mail app with the address filled in. */
	public static void sendEmail(Context context, String address) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
		start(context, intent);
	}

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shares the app's download page to the UC browser when it is installed, then records the
	 * share so it happens once.
	 */
	public static void shareToUc(Activity activity) {
		PackageManager pm = activity.getPackageManager();
		if (pm.getLaunchIntentForPackage("com.UCMobile") != null) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.setPackage("com.UCMobile");
			intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " http://"
					+ activity.getString(R.string.umcall_url) + "/dl");
			start(activity, intent);
		}
		MyApp.instance.preferences.edit().putBoolean(MainActivity.KEY_SHARE_UC, true).commit();
	}

	// ===== stopping =====

	/** Stops the heartbeat, the reconnect loop, both sockets and the background service. */
	public static void stopServices() {
		if (UMService.instance != null)
			UMService.instance.stopHeartbeat();
		NetCore core = NetCore.getInstance();
		core.stopReconnect();
		if (core.getTcpClient() != null)
			core.getTcpClient().shutdown();
		if (core.getUdpClient() != null)
			core.getUdpClient().close();
		Context context = MyApp.instance;
		context.stopService(new Intent(context, UMService.class));
	}

	public static void shutdown() {
		stopServices();
	}

	/** Stops the network services, closes the current screen and ends the process. */
	public static void exitApp() {
		stopServices();
		if (MyApp.currentActivity != null)
			MyApp.currentActivity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
