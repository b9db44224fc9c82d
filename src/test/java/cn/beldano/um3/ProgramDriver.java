package cn.beldano.um3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.service.UMService;
import stubserver.StubServer;

/** Drives the program as a user and the host would: launches screens, follows the ones they start. */
final class ProgramDriver {
	/** The services running, by class, and the starts already handed to them. */
	private static final Map<Class<?>, ServiceController<?>> services = new HashMap<Class<?>, ServiceController<?>>();
	private static final Set<Intent> handed = Collections.newSetFromMap(new WeakHashMap<Intent, Boolean>());
	/** The screens shown, which the host ends with the test. */
	private static final List<ActivityController<? extends Activity>> shown = new ArrayList<ActivityController<? extends Activity>>();

	private ProgramDriver() {
	}

	/** Builds and shows the activity, then follows the screens it starts until none more is started. */
	static Activity launch(Class<? extends Activity> cls) throws Exception {
		return follow(show(Robolectric.buildActivity(cls).setup()));
	}

	static Activity launch(Class<? extends Activity> cls, Intent intent) throws Exception {
		return follow(show(Robolectric.buildActivity(cls, intent).setup()));
	}

	private static Activity show(ActivityController<? extends Activity> c) {
		shown.add(c);
		return c.get();
	}

	/** The test ends: the host ends each screen shown, the last first, so none keeps listening for the next test. */
	static void close() {
		for (int i = shown.size() - 1; i >= 0; i--) {
			StartDriver.end(shown.get(i));
		}
		shown.clear();
	}

	/** Shows each activity that the current one starts, as the host would, and returns the last. */
	@SuppressWarnings("unchecked")
	static Activity follow(Activity current) throws Exception {
		for (int i = 0; i < 10; i++) {
			Intent next = nextStarted();
			if (next == null || next.getComponent() == null) {
				return current;
			}
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			current = show(Robolectric.buildActivity(cls, next).setup());
		}
		return current;
	}

	/** The next activity started since the last call, or null. */
	static Intent nextStarted() throws Exception {
		return started(1500);
	}

	/** The next activity started, waited for as long as a reply of the stand-in can take (some screens open only on it); or null. */
	static Intent started() throws Exception {
		return started(20000);
	}

	private static Intent started(long millis) throws Exception {
		final Intent[] next = new Intent[1];
		AppTestBase.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
		return next[0];
	}

	/**
	 * Gives the phone an activated profile as the activation screen saves it (ActivateActivity.onRegistered),
	 * for a number the stand-in has registered, and loads it into the running app.
	 */
	static int activated(StubServer server, String phone) throws Exception {
		stubserver.State.User user = server.state.newUser();
		server.state.bindPhone(user, phone);
		int umid = user.umid;
		SharedPreferences.Editor ed = RuntimeEnvironment.getApplication().getSharedPreferences("UM2config", 0).edit();
		ed.putString("phoneNum", phone);
		ed.putInt("UMid", umid);
		ed.putBoolean("isActivated", true);
		ed.commit();
		MyApp.instance.loadSettings(RuntimeEnvironment.getApplication());
		return umid;
	}

	/**
	 * Runs each service the program started and the host has not run yet (the record of starts stays
	 * for the tests to read).
	 */
	@SuppressWarnings("unchecked")
	static void runServices() throws Exception {
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
			if (handed.add(intent)) {
				run((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent);
			}
		}
	}

	/** Runs the service as the host does: created once for the application, then each start handed to it. */
	@SuppressWarnings("unchecked")
	static <T extends Service> ServiceController<T> run(Class<T> cls, Intent intent) {
		ServiceController<T> c = (ServiceController<T>) services.get(cls);
		if (c == null || c.get().getApplication() != RuntimeEnvironment.getApplication()) {
			c = Robolectric.buildService(cls, intent).create();
			services.put(cls, c);
		}
		return c.startCommand(0, 1);
	}

	/** Starts the background service as the launcher does and waits for the login to the stand-in. */
	static ServiceController<UMService> login() throws Exception {
		ServiceController<UMService> service = run(UMService.class, new Intent(RuntimeEnvironment.getApplication(), UMService.class));
		if (!AppTestBase.waitFor(() -> MyApp.instance.isLoggedIn(), 20000)) {
			throw new AssertionError("no login to the server stand-in");
		}
		return service;
	}
}
