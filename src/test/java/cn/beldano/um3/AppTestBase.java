package cn.beldano.um3;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.Timer;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import cn.beldano.um3.data.MyApp;
import stubserver.StubServer;

/**
 * Runs the program under Robolectric with the server stand-in on 127.0.0.1. The server starts once,
 * before the first Application is created, and the client reads its address from the settings.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
	protected static StubServer server;
	/** The program's first timer, on which the login schedules its status requests (a message sent replaces the field). */
	private Timer timer;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = new StubServer();
			server.start(0);
			System.setProperty("um3.server.host", "127.0.0.1");
			System.setProperty("um3.server.port", String.valueOf(server.getPort()));
			System.setProperty("um3.ftp.port", String.valueOf(server.getFtpPort()));
			System.setProperty("um3.http.base", "http://127.0.0.1:" + server.getHttpPort());
		}
	}

	/**
	 * The phone as the program expects it: its own broadcast permission (the data bus sends with it)
	 * granted as at install, a connected network that names its type, as a device's does, and a media
	 * player that plays the app's sounds (an incoming message plays one on the network's reading thread).
	 */
	@Before
	public void setUpPhone() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("cn.beldano.umlx.data.backstage.filter");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", "WIFI");
		shadowOf(cm).setActiveNetworkInfo(info);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		timer = MyApp.instance.timer;
	}

	/**
	 * The test ends as the program's run does: the host ends the screens the driver showed, then its traffic and
	 * timers, whose status requests (5, 20 and 35 s after the login) would start the next test's contacts upload
	 * and address book reloads.
	 */
	@After
	public void endProgram() {
		ProgramDriver.close();
		StartDriver.quiet();
		timer.cancel();
		MyApp.instance.timer.cancel();
	}

	/** Runs the main looper until the condition holds or the time is up; returns the last result. */
	protected static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
	}
}
