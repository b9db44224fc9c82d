package cn.beldano.um3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import cn.beldano.um3.broadcast.HeartbeatBroadcast;
import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.net.TcpConnection;
import cn.beldano.um3.net.TcpListener;
import cn.beldano.um3.net.TcpTransport;

/** The background service against the stand-in. Phone numbers 1390000 51nn. */
public class ServiceTest extends AppTestBase {

	@Before
	public void phone() {
		StartDriver.host();
	}

	/** The service connects, is redirected to the leaf server (102) and logs in (8). */
	@Test
	public void serviceLogsInThroughRedirect() throws Exception {
		int umid = ProgramDriver.activated(server, "13900005101");
		ProgramDriver.login();
		assertTrue(MyApp.instance.isLoggedIn());
		assertEquals(umid, UMerCache.getInstance().getSelf().getUmid());
		assertEquals(server.getPort(), MyApp.instance.port);
		assertTrue(server.state.tcpOnline(umid));
	}

	/** The heartbeat alarm the login sets sends a heartbeat over UDP (3); the stand-in's answer clears the miss count. */
	@Test
	public void heartbeatAlarmIsAnsweredOverUdp() throws Exception {
		ProgramDriver.activated(server, "13900005102");
		ProgramDriver.login();
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// The login callback sets the alarm on the network thread, after the login is seen.
		final ShadowAlarmManager.ScheduledAlarm[] alarm = new ShadowAlarmManager.ScheduledAlarm[1];
		assertTrue(waitFor(() -> (alarm[0] = shadowOf(am).getNextScheduledAlarm()) != null, 20000));
		HeartbeatBroadcast.errorCount = 1;
		alarm[0].operation.send();
		assertTrue(waitFor(() -> HeartbeatBroadcast.errorCount == 0, 20000));
		assertEquals(2, MyApp.instance.loginState);
	}

	/** When the stand-in resets the TCP connection, the service reconnects and logs in again. */
	@Test
	public void reconnectsAfterServerDropsConnection() throws Exception {
		final int umid = ProgramDriver.activated(server, "13900005103");
		ProgramDriver.login();
		server.dropTcp(umid);
		assertTrue(waitFor(() -> !server.state.tcpOnline(umid), 20000));
		// The reconnect loop tries every 10 s; the stand-in binds the session on the login request, before its answer.
		assertTrue(waitFor(() -> server.state.tcpOnline(umid), 30000));
		assertTrue(waitFor(() -> MyApp.instance.isLoggedIn(), 20000));
	}

	/** A server that closes the connection normally (read ends at -1) is reported as a lost connection. */
	@Test
	public void serverClosingConnectionIsReportedLost() throws Exception {
		final CountDownLatch lost = new CountDownLatch(1);
		ServerSocket peer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		new TcpConnection(new TcpListener() {
			public void onConnected() {}
			public void onError(int code, String msg, Exception e, Object o) {}
			public void onDisconnected() { lost.countDown(); }
			public void onReceive(byte[] b, int n) {}
		}).connect("127.0.0.1", peer.getLocalPort());
		peer.accept().close();
		peer.close();
		assertTrue(lost.await(5, TimeUnit.SECONDS));
	}

	/** A packet sent while the first one's connect is still under way waits for that connect, which goes on. */
	@Test
	public void sendDuringConnectKeepsTheConnect() throws Exception {
		// With its accept queue full (backlog 1 holds two), the listener leaves the next connect waiting.
		ServerSocket slow = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		Socket a = new Socket("127.0.0.1", slow.getLocalPort()), b = new Socket("127.0.0.1", slow.getLocalPort());
		MyApp.instance.port = slow.getLocalPort();
		TcpTransport tcp = new TcpTransport(null);
		tcp.send(new byte[] {28}, 0, 1, 0);
		TcpConnection first = tcp.socket;
		tcp.send(new byte[] {28}, 0, 1, 0);
		assertSame(first, tcp.socket);
		a.close();
		b.close();
		slow.close();
	}

	/**
	 * A message and a call that reached the user
	 * while offline are pushed at login (34, 37), stored, counted on the main screen's badges,
	 * notified, and shown in the message list (tab 4) and the call log (tab 1).
	 */
	@Test
	public void offlineMessageAndCallPushedAtLoginAreShown() throws Exception {
		int me = ProgramDriver.activated(server, "13900005104");
		CallsTest.Peer peer = new CallsTest.Peer("13900005105");
		byte[] text = "离线时的消息".getBytes(StandardCharsets.UTF_8);
		peer.send(CallsTest.Peer.buf(14).putInt(peer.umid).putInt(me).putInt(7).putInt(text.length).put(text).put((byte) 0).putInt(0));
		peer.expect(15, 0);
		peer.control(me, 1, 4711);

		Activity main = StartDriver.launcher();
		ProgramDriver.login();
		final View messageBadge = main.findViewById(R.id.unreadNum_message_layout_main);
		final View callBadge = main.findViewById(R.id.unreadNum_call_layout_main);
		assertTrue(waitFor(() -> messageBadge.getVisibility() == View.VISIBLE && callBadge.getVisibility() == View.VISIBLE, 20000));
		assertEquals("1", ((TextView) main.findViewById(R.id.unreadNum_message_main)).getText().toString());
		assertEquals("1", ((TextView) main.findViewById(R.id.unreadNum_call_main)).getText().toString());
		// The call's notice follows its badge, on the network thread.
		final NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty(), 20000));

		main.findViewById(R.id.message_main).performClick();
		assertTrue(waitFor(() -> texts(tab(main)).contains("离线时的消息"), 20000));
		main.findViewById(R.id.callLog_main).performClick();
		assertTrue(waitFor(() -> texts(tab(main)).contains("未知联系人"), 20000));
	}

	/** A TCP read that brings only the first byte of a frame keeps it, and the frame is handled when the rest comes. */
	@Test
	public void frameSplitAfterItsFirstByteIsHandled() throws Exception {
		byte[] tel = "13900005106".getBytes(StandardCharsets.UTF_8);
		// A user-by-number answer (13): [u16 length][13][result 0][umid][number].
		ByteBuffer f = ByteBuffer.allocate(9 + tel.length).order(ByteOrder.LITTLE_ENDIAN);
		f.putShort((short) (7 + tel.length)).put((byte) 13).put((byte) 0).putInt(5106).put((byte) tel.length).put(tel);
		// A new connection starts with nothing pending.
		NetCore.getInstance().onTick();
		NetCore.getInstance().getTcpClient().onReceive(Arrays.copyOfRange(f.array(), 0, 1), 1);
		NetCore.getInstance().getTcpClient().onReceive(Arrays.copyOfRange(f.array(), 1, f.capacity()), f.capacity() - 1);
		UMer u = UMerCache.getInstance().getUmers().get("13900005106");
		assertNotNull(u);
		assertEquals(5106, u.getUmid());
	}

	static Activity tab(Activity main) {
		return ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
	}

	/** The texts of the visible text views of the screen. */
	static List<String> texts(Activity screen) {
		List<String> out = new ArrayList<String>();
		collect(screen.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
