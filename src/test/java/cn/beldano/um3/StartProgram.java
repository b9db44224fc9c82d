package cn.beldano.um3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import cn.beldano.um3.ui.ActivateMainActivity;
import stubserver.StubServer;

/**
 * The start command of README (not one of the tests): starts the server stand-in, launches the
 * manifest's launcher activity, follows the screens it starts until the first screen settles, prints
 * the visible texts and writes target/start.png. With -Dstart.phone=NUMBER it first activates that
 * number against the stand-in, so the activated program shows its main screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram extends AppTestBase {

	@Test
	public void start() throws Exception {
		String phone = System.getProperty("start.phone");
		Activity shown = phone != null && phone.length() > 0 ? StartDriver.activate(server, phone) : StartDriver.launcher();
		View root = shown.getWindow().getDecorView();
		System.out.println("screen: " + shown.getClass().getName());
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/start.png");
		FileOutputStream os = new FileOutputStream(out);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		os.close();
		System.out.println("screenshot: " + out.getAbsolutePath());
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				System.out.println("text: " + text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}

/** Drives the start screens of the program as a user would. */
final class StartDriver {
	/** The screens shown, the one on top last. */
	private static final java.util.List<ActivityController<? extends Activity>> screens = new java.util.ArrayList<ActivityController<? extends Activity>>();

	private StartDriver() {
	}

	/**
	 * Activates phone against the stand-in through the activation screen: the launcher opens it,
	 * the number is typed (agreement ticked as it comes), "activate" asks for the SMS code (52),
	 * the code the stand-in issued is typed on the code screen and checked (53). Follows the
	 * screens that then open and returns the last one (the main screen).
	 */
	static Activity activate(StubServer server, String phone) throws Exception {
		return confirm(server, phone, launcher());
	}

	/**
	 * Launches the manifest's launcher activity and follows the screens it opens. The phone has its
	 * call log and contacts providers (CallsTest.PhoneProvider, unless the test gave it others), which
	 * the tabs query.
	 */
	static Activity launcher() throws Exception {
		if (org.robolectric.shadows.ShadowContentResolver.getProvider(android.provider.ContactsContract.AUTHORITY_URI) == null) {
			Robolectric.setupContentProvider(CallsTest.PhoneProvider.class, android.provider.CallLog.AUTHORITY);
			Robolectric.setupContentProvider(CallsTest.PhoneProvider.class, "com.android.contacts");
		}
		return follow(show(new Intent(RuntimeEnvironment.getApplication(), ActivateMainActivity.class)));
	}

	/** On the activation screen form: types phone, asks for the SMS code and confirms it. */
	static Activity confirm(final StubServer server, final String phone, Activity form) throws Exception {
		type(form, R.id.phone_activate, phone);
		form.findViewById(R.id.activateButton).performClick();
		Activity codeScreen = follow(form);
		if (!AppTestBase.waitFor(() -> server.lastCode(phone) != null, 20000)) {
			throw new AssertionError("no SMS code issued for " + phone);
		}
		type(codeScreen, R.id.verificationcode_other_edit, server.lastCode(phone));
		codeScreen.findViewById(R.id.verificationcode_other_btn_verification).performClick();
		final android.content.SharedPreferences prefs = codeScreen.getSharedPreferences("UM2config", 0);
		if (!AppTestBase.waitFor(() -> prefs.getBoolean("isActivated", false), 20000)) {
			throw new AssertionError("activation of " + phone + " not confirmed");
		}
		return follow(codeScreen);
	}

	/**
	 * Shows the activity of the intent as the host does: the screen on top is paused first and
	 * stopped (destroyed if it finished) once the new one is shown; one that finishes in onCreate
	 * (MainActivity's first entry) is destroyed, not started or resumed, unlike Robolectric's setup().
	 */
	@SuppressWarnings("unchecked")
	static Activity show(Intent intent) throws Exception {
		host();
		ActivityController<? extends Activity> below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
		if (below != null && below.get().isResumed()) {
			below.pause();
		}
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).create();
		if (c.get().isFinishing()) {
			return c.destroy().get();
		}
		c.start().postCreate(null).resume().visible();
		screens.add(c);
		if (below != null) {
			below.stop();
			if (below.get().isFinishing()) {
				below.destroy();
				screens.remove(below);
			}
		}
		return c.get();
	}

	/**
	 * Shows each activity that the current one starts, until none more is started, and runs the
	 * services started meanwhile; a screen that finished gives the one beneath back. Returns the last.
	 */
	static Activity follow(Activity current) throws Exception {
		for (int i = 0; i < 10; i++) {
			Intent next = ProgramDriver.nextStarted();
			ProgramDriver.runServices();
			if (next == null || next.getComponent() == null) {
				while (!screens.isEmpty() && screens.get(screens.size() - 1).get().isFinishing()) {
					back();
				}
				return current;
			}
			current = show(next);
		}
		return current;
	}

	/**
	 * The phone as the host: on Wi-Fi (Robolectric's default network has no type name, which the
	 * program reads as its network name, "WIFI" on a phone). MainActivity hosts its tabs through
	 * LocalActivityManager, which launches them with ActivityThread.startActivityNow; on SDK 35
	 * that path first asks whether the intent is an SDK sandbox activity (a platform feature
	 * flag), a package manager call Robolectric does not serve: the flag is off, as on the
	 * platforms the program was written for.
	 */
	static void host() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", "WIFI");
		shadowOf(cm).setActiveNetworkInfo(info);
		final Object flags = ReflectionHelpers.getStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS");
		if (!Proxy.isProxyClass(flags.getClass())) {
			ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS",
					Proxy.newProxyInstance(flags.getClass().getClassLoader(), new Class<?>[] { com.android.sdksandbox.flags.FeatureFlags.class },
							(proxy, method, args) -> method.getName().equals("sandboxActivitySdkBasedContext") ? Boolean.FALSE : method.invoke(flags, args)));
		}
	}

	/**
	 * Ends the test's network traffic (the stand-in's pushes would otherwise reach the singletons
	 * and the finished test's screens while the next test's application is being set up). As at a
	 * process's end, the next application gets a new network core: the threads of this one (a
	 * reconnect loop in its last sleep, a read thread that connects again 5 s after a close) keep
	 * only this core, and a reconnect's new UDP transport, which copies the address of the one it
	 * replaces (a test's sniffer port, say), serves no later test.
	 */
	static void quiet() {
		cn.beldano.um3.core.NetCore core = cn.beldano.um3.core.NetCore.getInstance();
		core.stopReconnect();
		core.getTcpClient().shutdown();
		core.getUdpClient().close();
		ReflectionHelpers.setStaticField(cn.beldano.um3.core.NetCore.class, "instance", null);
		// The screens shown end as the host ends them, the top first; MainActivity keeps its static instance.
		for (int i = screens.size() - 1; i >= 0; i--) {
			end(screens.get(i));
		}
		screens.clear();
		cn.beldano.um3.ui.MainActivity.instance = null;
	}

	/** Back from the screens on top (finished) to screen, which the host restarts and resumes. */
	static void returnTo(Activity screen) {
		while (screens.get(screens.size() - 1).get() != screen) {
			back();
		}
	}

	/** The host ends the screen on top and restarts and resumes the one beneath. */
	private static void back() {
		end(screens.remove(screens.size() - 1));
		if (!screens.isEmpty()) {
			screens.get(screens.size() - 1).restart().start().resume();
		}
	}

	/** The host ends the screen: paused if it is in front, then stopped and destroyed, unless it already ended. */
	static void end(ActivityController<? extends Activity> c) {
		if (c.get().isDestroyed()) {
			return;
		}
		if (c.get().isResumed()) {
			c.pause();
		}
		c.stop().destroy();
	}

	/** Taps the field (it takes the focus, as on a phone; Robolectric reports it only when told) and types the text. */
	static void type(Activity screen, int id, String text) {
		EditText field = (EditText) screen.findViewById(id);
		field.requestFocus();
		shadowOf(screen).setCurrentFocus(field);
		field.setText(text);
	}
}
