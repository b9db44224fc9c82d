/*
 * Process-wide handler for uncaught exceptions, used as a singleton through getInstance and
 * installed by init, which must run first because the version lookup needs its Context. On a crash
 * it clears first-run flags in the app's preferences. It then fills the shared string fields with
 * time, version, device and stack trace, and starts a thread running CrashUploadTask, which posts
 * those fields as a form. When uploading is off it writes them to a text file under external
 * storage instead, after clearing the folder once it passes 2 MB, and sends that file as a
 * multipart upload. It waits for the upload thread before handing the crash to the previous
 * default handler.
 */
package cn.beldano.um3.toolKits;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.ui.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Context context;

	/**
	 * Two-digit year and a 24-hour clock; one instance is reused for every crash.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yy-MM-dd HH:mm:ss");

	/**
	 * Created lazily by getInstance.
	 */
	private static CrashHandler instance;

	/**
	 * No code here assigns it. True means the form post runs on its own thread. False means the
	 * report is stored as a local file and sent with uploadFile.
	 */
	private boolean uploadEnabled = true;

	/**
	 * The default handler that was in place before init, or null if there was none; the crash is
	 * passed on to it last.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * Where crash reports go: the system properties um.crash.url and um.crash.upload.url, by
	 * default the given addresses. Runs and tests point them at the local stand-in.
	 */
	static String crashUrl = System.getProperty("um.crash.url",
			"http://crashlog.example:8080/struts/submit.action");
	static String uploadUrl = System.getProperty("um.crash.upload.url",
			"http://192.168.0.195/ExceptionStoreTest/");

	private CrashHandler() {

	}

	/**
	 * Synchronized so that two threads calling at once cannot create two instances.
	 */
	public synchronized static CrashHandler getInstance() {
		if (instance != null)
			return instance;
		else {
			instance = new CrashHandler();
			return instance;
		}
	}

	/**
	 * Filled by uncaughtException and read by CrashUploadTask on another thread. Each value starts
	 * or ends with a newline so they join directly into the file text.
	 */
	String timeStamp = "";
	String versionInfo = "";
	String phoneInfo = "";
	String crashInfo = "";
	String fileName = "";

	// 获取错误信息
	private String getStackTrace(Throwable throwable) {
		// Writes the trace into a string and also prints it to standard error.
		Writer result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		throwable.printStackTrace(printWriter);
		throwable.printStackTrace();
		printWriter.close();
		return result.toString();
	}

	public static void uploadCrashLog(String time, String version,
			String crashInfo, String phoneInfo) {
		// Sends seven URL-encoded UTF-8 form fields. Any failure is only printed and never
		// rethrown, so a failed report cannot raise a second exception inside the handler.
		HttpPost httpPost = new HttpPost(crashUrl);
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();

		parameters.add(new BasicNameValuePair("par", "request-post"));
		parameters.add(new BasicNameValuePair("time", time));
		parameters.add(new BasicNameValuePair("version", version));
		parameters.add(new BasicNameValuePair("mobileInfo", phoneInfo));
		parameters.add(new BasicNameValuePair("message", crashInfo));
		parameters.add(new BasicNameValuePair("platform", "android"));
		parameters.add(new BasicNameValuePair("view", ""));

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The body is read and discarded; only the status code decides which message is
				// logged.
				EntityUtils.toString(response.getEntity());
				Logger.printToStdout("上传崩溃日志ok>>>>>>>>>>>>>>>>>>>>>>>>");
			} else {
				Logger.printToStdout("上传崩溃日志 false>>>>>>>>>>>>>>>>>>>>>>>>");
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created once and reused. It reads the fields when it runs, so they must be set before the
	 * thread starts, which uncaughtException does.
	 */
	Runnable uploadTask = new CrashUploadTask(this);

	// 获取设备信息
	private String getDeviceInfo() {
		// Collects every declared field of Build as one "name=value" line. An exception, such as a
		// null value, stops the loop and keeps the lines gathered so far.
		StringBuffer deviceInfo = new StringBuffer();
		try {
			Field[] fields = Build.class.getDeclaredFields();

			for (Field field : fields) {
				field.setAccessible(true);

				String key = field.getName();
				String value = field.get(null).toString();
				deviceInfo.append(key + "=" + value);
				deviceInfo.append("\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return deviceInfo.toString();
	}

	private String getVersionInfo() {
		// 获取程序的版本号
		String versionInfo = "";
		// Empty version plus newline if the lookup failed.
		versionInfo = getAppVersion() + "\n";
		return versionInfo;
	}

	/**
	 * Installs this object as the handler for every thread, replacing the previous default, which
	 * is kept and called once the report has been handled.
	 */
	public void init(Context ctx) {
		context = ctx;
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping this on a repeat call keeps the handler from storing itself as its own
		// predecessor, which would make it call itself endlessly.
		if (previous != this)
			defaultHandler = previous;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * Builds the multipart body by hand: a username part, a password part, then the file part. The
	 * declared Content-Length is the file size plus the encoded header and trailer bytes, so those
	 * strings must match exactly what is written. It returns true only on HTTP 200, and I/O errors
	 * propagate to the caller.
	 */
	public boolean uploadFile(String name, String pwd, String filePath)
			throws IOException {
		File file = new File(filePath);
		String nameStr = name + "\r\n";
		String pwdStr = pwd + "\r\n";
		String fileStr = "Content-Disposition: form-data; name=\"file\"; filename=\""
				+ filePath + "\"\r\n";
		StringBuffer sb = new StringBuffer();
		// Body delimiter lines carry two more leading dashes than the boundary declared in the
		// header, as the multipart format requires.
		sb.append("-----------------------------7db1c523809b2\r\n");
		sb.append("Content-Disposition: form-data; name=\"username\"\r\n\r\n");
		sb.append(nameStr);
		sb.append("-----------------------------7db1c523809b2\r\n");
		sb.append("Content-Disposition: form-data; name=\"password\"\r\n\r\n");
		sb.append(pwdStr);

		sb.append("-----------------------------7db1c523809b2\r\n");
		sb.append(fileStr);
		sb.append("Content-Type: image/pjpeg\r\n");
		sb.append("\r\n");
		String fileStrNew = sb.toString();
		byte[] fileBegin = fileStrNew.getBytes("UTF-8");
		sb = new StringBuffer();
		sb.append("\r\n");
		sb.append("-----------------------------7db1c523809b2--\r\n");
		String fileStrEnd = sb.toString();
		byte[] fileEnd = fileStrEnd.getBytes("UTF-8");
		// For example, a 1000-byte file with 300 header bytes and 50 trailer bytes gives 1350.
		long length = file.length() + fileBegin.length + fileEnd.length;
		String urlPath = uploadUrl;
		URL url = null;
		HttpURLConnection conn = null;
		OutputStream os = null;
		url = new URL(urlPath);
		conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type",
				"multipart/form-data; boundary=---------------------------7db1c523809b2");
		conn.setRequestProperty("Content-Length", String.valueOf(length));
		conn.setRequestProperty("HOST", url.getAuthority());
		conn.setDoOutput(true);
		InputStream fis = null;
		try {
			os = conn.getOutputStream();
			// This initial value is always replaced by the real response code before it is
			// checked.
			int responseCode = HttpURLConnection.HTTP_OK;
			fis = new FileInputStream(file);
			os.write(fileBegin);
			byte[] buffer = new byte[1024];
			int byteCount = -1;
			while ((byteCount = fis.read(buffer)) != -1) {
				os.write(buffer, 0, byteCount);
			}
			os.write(fileEnd);
			fis.close();
			os.close();
			responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				return true;
			}
			return false;
		} finally {
			// Closing again here covers the case where a write or read threw before the close
			// calls above.
			if (fis != null)
				fis.close();
			if (os != null)
				os.close();
			conn.disconnect();
		}

	}

	/**
	 * With brand "Foo" and model "X1" it returns "Foo_X1". If the model already contains the brand
	 * ignoring case, as in "FOO X1", only the model is returned.
	 */
	public String getDeviceName() {
		String manufacturer = Build.BRAND;
		String model = Build.MODEL;
		if (-1 == model.toUpperCase().indexOf(manufacturer.toUpperCase())) {
			return manufacturer + "_" + model;
		} else {
			return model;
		}
	}

	/**
	 * If init was never called, the null context throws, the catch handles it, and "" is returned.
	 */
	public String getAppVersion() {
		// 获得程序版本号
		String version = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return version;
	}

	// 获取SD卡上的异常日志目录
	public String getLogDir() {
		// Returns null when no SD card is mounted. Otherwise it makes sure umcall/Exception exists
		// under external storage and returns its absolute path; a failed mkdirs is not checked.
		String dir = null;
		File logDir = NetworkUtil.isSdCardMounted() ? new File(
				Environment.getExternalStorageDirectory() + "/umcall/Exception")
				: null;
		if (logDir == null)
			return dir;
		else {
			if (!logDir.exists() || !logDir.isDirectory())
				logDir.mkdirs();
			if (logDir != null)
				dir = logDir.getAbsolutePath();
		}
		return dir;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Logger.error("uncaughtException",
				"uncaughtException:====>>>>>>>>>>>>>>>>>>>>>>>");
		// Both flags are set to true so the next launch runs its first-run and first-load paths.
		if (MyApp.instance != null) {
			SharedPreferences.Editor editor = MyApp.instance.preferences.edit();
			editor.putBoolean("firstRun", true);
			editor.putBoolean(MainActivity.firstLoadKey, true);
			editor.commit();
		}
		timeStamp = dateFormat.format(System.currentTimeMillis()) + "\n";
		versionInfo = "\nVersion Info: \n" + getVersionInfo();
		phoneInfo = "\nPhone Info: \n" + getDeviceInfo();
		crashInfo = "\nCrash Info: \n" + getStackTrace(throwable);

		// For example "crash_Foo_X1_" plus the current milliseconds plus ".txt", so reports from
		// the same device do not overwrite each other.
		fileName = "crash_" + getDeviceName() + "_"
				+ System.currentTimeMillis() + ".txt";

		// The thread is joined at the end of this method, before the previous handler is called.
		Thread uploadThread = null;
		if (uploadEnabled) {
			uploadThread = new Thread(uploadTask);
			uploadThread.start();
		}

		// 保存日志到文件
		try {
			// 不上传的情况下，才存本地文件
			if (!uploadEnabled) {
				if (getLogDir() != null) {
					File f_old = new File(getLogDir());
					if (f_old.exists()) {
						File[] oldFiles = f_old.listFiles();
						int fileNum = oldFiles.length;
						// 2 * 1024 * 1024 is 2097152 bytes. Once the existing files together
						// exceed that, every file in the folder is deleted before the new one is
						// written.
						int totalLength = 0;
						for (int i = 0; i < fileNum; i++) {
							totalLength += oldFiles[i].length();
						}
						Logger.printToStdout("exception file size:"
								+ totalLength);
						if (totalLength > 2 * 1024 * 1024) {
							oldFiles = f_old.listFiles();
							fileNum = oldFiles.length;
							for (int i = 0; i < fileNum; i++) {
								oldFiles[i].delete();
							}
							Logger.printToStdout("exception filef_old.delete();");
						}
					}
					File file = new File(getLogDir(), fileName);
					FileOutputStream fos = new FileOutputStream(file);
					fos.write((timeStamp + versionInfo + phoneInfo + crashInfo)
							.getBytes());
					fos.flush();
					fos.close();
					// Sent with empty credentials. The true/false result is ignored, and any
					// exception lands in the catch below.
					uploadFile("", "", getLogDir() + "/" + fileName);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Joining lets the form post finish before control passes to the previous handler.
		if (uploadThread != null) {
			try {
				uploadThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// With no previous handler the method just returns and the crashing thread ends.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		}
	}

}
