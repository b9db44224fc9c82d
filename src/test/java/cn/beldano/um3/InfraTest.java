package cn.beldano.um3;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InfraTest {
	@Test
	public void resources() {
		assertEquals("UM", RuntimeEnvironment.getApplication().getString(R.string.app_name));
	}
}
