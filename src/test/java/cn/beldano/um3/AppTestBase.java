package cn.beldano.um3;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubserver.StubServer;

/**
 * Runs the program under Robolectric with the server stand-in on 127.0.0.1. The server starts once,
 * before the first Application is created, and the client reads its address from the settings.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
	protected static StubServer server;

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
