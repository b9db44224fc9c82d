package cn.beldano.um3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;

/** S4: the background service connects to the server, is redirected (102) and logs in (8). */
public class ServiceTest extends AppTestBase {

	@Test
	public void serviceLogsInThroughRedirect() throws Exception {
		int umid = ProgramDriver.activated(server, "13900001001");
		ProgramDriver.login();
		assertTrue(MyApp.instance.isLoggedIn());
		assertEquals(umid, UMerCache.getInstance().getSelf().getUmid());
		assertTrue(server.state.online(umid));
	}
}
