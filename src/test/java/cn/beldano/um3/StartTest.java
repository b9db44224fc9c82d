package cn.beldano.um3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.ui.ActivateActivity;
import cn.beldano.um3.ui.ActivateMainActivity;

/** S1: the launcher checks the activation and opens the activation screen or the main screen. */
public class StartTest extends AppTestBase {

	@Test
	public void notActivatedOpensActivationScreen() throws Exception {
		Robolectric.buildActivity(ActivateMainActivity.class).setup();
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 3000);
		assertNotNull(next[0]);
		assertEquals(ActivateActivity.class.getName(), next[0].getComponent().getClassName());
		assertNotNull(MyApp.instance);
	}
}
