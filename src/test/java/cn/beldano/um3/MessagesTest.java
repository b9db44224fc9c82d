package cn.beldano.um3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.Message;
import cn.beldano.um3.data.MessageDB;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.PersonalInforDao;
import cn.beldano.um3.toolKits.FileMd5Util;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.RecordToFile;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;
import cn.beldano.um3.ui.CreateMessageActivity_New1;
import cn.beldano.um3.ui.MessageActivity_Ver3;
import cn.beldano.um3.ui.MessageDetailActivity;
import cn.beldano.um3.ui.PersonalCardSelectActivity;
import cn.beldano.um3.ui.message.FileExplorer;
import cn.beldano.um3.ui.message.FileExplorerNext;
import cn.beldano.um3.ui.message.IconViewActivity;
import cn.beldano.um3.ui.message.LocationFromGaodeMap;
import cn.beldano.um3.ui.message.Message_Request;
import cn.beldano.umlx.card.MultiCardLauncher;
import cn.beldano.umlx.ui.LXMultiCard;
import cn.beldano.umlx.ui.LXMultiMessageDetail;

/**
 * The message tab, chat, attachments, compose, location and requests, against the server
 * stand-in. The other party is a raw client that speaks the wire format (login 8 with its own umid).
 */
public class MessagesTest extends AppTestBase {

	/** A second user: logs in over TCP and collects the frames the server sends it. */
	static final class Peer {
		final int umid;
		final String phone;
		final Socket socket;
		final LinkedBlockingQueue<byte[]> frames = new LinkedBlockingQueue<byte[]>();

		Peer(String phone) throws Exception {
			this(phone, true);
		}

		Peer(String phone, boolean online) throws Exception {
			this.phone = phone;
			stubserver.State.User u = server.state.newUser();
			server.state.bindPhone(u, phone);
			umid = u.umid;
			socket = online ? connect() : null;
		}

		Socket connect() throws Exception {
			final Socket s = new Socket("127.0.0.1", server.getPort());
			Thread t = new Thread(() -> {
				try {
					DataInputStream in = new DataInputStream(s.getInputStream());
					while (true) {
						byte[] p = new byte[in.readUnsignedByte() | in.readUnsignedByte() << 8];
						in.readFully(p);
						frames.add(p);
					}
				} catch (Exception e) {
					// closed
				}
			});
			t.setDaemon(true);
			t.start();
			ByteBuffer b = buf(8).putInt(umid);
			s8(b, phone).put((byte) 1);
			s8(b, "k");
			s.getOutputStream().write(b.array(), 0, b.position());
			return s;
		}

		void send(ByteBuffer b) throws Exception {
			socket.getOutputStream().write(b.array(), 0, b.position());
		}

		/** Sends a chat message (14): text and extras as the client writes them. */
		void say(int to, int txtId, int type, String text, String... ext) throws Exception {
			ByteBuffer e = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
			for (String x : ext) {
				byte[] v = x.getBytes(StandardCharsets.UTF_8);
				e.putInt(v.length).put(v);
			}
			byte[] t = text.getBytes(StandardCharsets.UTF_8);
			send(buf(14).putInt(umid).putInt(to).putInt(txtId).putInt(t.length).put(t).put((byte) type)
					.putInt(e.position()).put(e.array(), 0, e.position()));
		}

		/** The next frame of that id, running the main looper meanwhile; null after the wait. */
		byte[] await(int id, long millis) throws Exception {
			final byte[][] got = new byte[1][];
			until(() -> {
				for (byte[] f; (f = frames.poll()) != null;)
					if ((f[0] & 0xFF) == id) {
						got[0] = f;
						return true;
					}
				return false;
			}, millis);
			return got[0];
		}

		byte[] await(int id) throws Exception {
			return await(id, 30000);
		}

		/** Stores a file in the server's FTP as the client does (name = MD5, user = umid). */
		String upload(byte[] data) throws Exception {
			String md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(data)));
			FTPClient ftp = new FTPClient();
			ftp.connect("127.0.0.1", server.getFtpPort());
			assertTrue(ftp.login(Integer.toString(umid), phone));
			ftp.enterLocalPassiveMode();
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			assertTrue(ftp.storeFile(md5, new ByteArrayInputStream(data)));
			ftp.disconnect();
			return md5;
		}
	}

	/** Runs the main looper with its clock moving on (delayed messages fire as on a device) until the condition holds. */
	static boolean until(java.util.concurrent.Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			if (condition.call())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(10);
		}
	}

	static ByteBuffer buf(int id) {
		return ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN).put((byte) id);
	}

	static ByteBuffer s8(ByteBuffer b, String s) {
		byte[] v = s.getBytes(StandardCharsets.UTF_8);
		return b.put((byte) v.length).put(v);
	}

	/** A chat message (14) as received: text, type and extras. */
	static final class Chat {
		final String text;
		final int type;
		final List<String> ext = new ArrayList<String>();

		Chat(byte[] p) {
			ByteBuffer b = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
			b.position(13);
			byte[] t = new byte[b.getInt()];
			b.get(t);
			text = new String(t, StandardCharsets.UTF_8);
			type = b.get();
			b.getDouble();
			ByteBuffer e = ByteBuffer.wrap(p, b.position() + 4, b.getInt()).slice().order(ByteOrder.LITTLE_ENDIAN);
			while (e.remaining() >= 4) {
				byte[] v = new byte[e.getInt()];
				e.get(v);
				ext.add(new String(v, StandardCharsets.UTF_8));
			}
		}
	}

	/** The host plays the app's sounds, and the phone has an SD card. */
	@Before
	public void device() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Activates the phone and logs in; returns the own umid. */
	static int online(String phone) throws Exception {
		int me = ProgramDriver.activated(server, phone);
		ProgramDriver.login();
		return me;
	}

	/** The message tab as MainActivity.switchTab starts it. */
	static MessageActivity_Ver3 messageTab() {
		return Robolectric.buildActivity(MessageActivity_Ver3.class).setup().get();
	}

	/** The next activity started, waiting up to 30 s. */
	static Intent next() throws Exception {
		final Intent[] i = new Intent[1];
		until(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 30000);
		return i[0];
	}

	static Activity show(Class<? extends Activity> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The chat page of an LXMultiCard start, shown as LXMultiCard.startPage shows it. */
	static LXMultiMessageDetail chatPage(Intent multiCard) {
		assertEquals(LXMultiCard.class.getName(), multiCard.getComponent().getClassName());
		assertEquals(LXMultiCard.MultiCardType.Msg, multiCard.getSerializableExtra("LXMultiCardType"));
		multiCard.setClass(RuntimeEnvironment.getApplication(), LXMultiMessageDetail.class);
		return (LXMultiMessageDetail) show(LXMultiMessageDetail.class, multiCard);
	}

	/** Opens a chat as the address book does, through MultiCardLauncher. */
	static LXMultiMessageDetail openChat(String name, String phone, int umid) throws Exception {
		MultiCardLauncher.startMultiCardWithTarget(messageTab(), new Intent(), LXMultiCard.MultiCardType.Msg, name, phone, umid, "");
		return chatPage(next());
	}

	/** The user taps into the input, types and presses send. */
	static void type(LXMultiMessageDetail chat, String text) {
		EditText input = chat.findViewById(R.id.editText_messageDetail);
		input.performClick();
		shadowOf(chat).setCurrentFocus(input);
		input.append(text);
		chat.findViewById(R.id.send_messageDetail).performClick();
	}

	/** Opens the attachment panel and picks entry i (0 emoji, 1 picture, 2 file, 3 card, 4 location). */
	static GridView attach(LXMultiMessageDetail chat, int i) {
		chat.findViewById(R.id.messagedetail_choose_more_imgbtn).performClick();
		GridView grid = chat.findViewById(R.id.expressionGridView_messageDetail);
		grid.performItemClick(null, i, 0);
		return grid;
	}

	/** Detail rows of a chat: {status, msg_status, body, key0 (local path)}. */
	static List<Object[]> rows(int umid) {
		MessageDetailDB db = new MessageDetailDB(RuntimeEnvironment.getApplication());
		db.open();
		Cursor c = db.query(umid);
		List<Object[]> r = new ArrayList<Object[]>();
		while (c.moveToNext())
			r.add(new Object[] { c.getInt(1), c.getInt(4), c.getString(3), c.getString(6) });
		c.close();
		return r;
	}

	static int position(MessageActivity_Ver3 list, int level, int flags) {
		for (int i = 0; i < list.visibleMessages.size(); i++) {
			Message m = list.visibleMessages.get(i);
			if (m.getLevel() == level && (flags == 0 || m.getFlags() == flags))
				return i;
		}
		return -1;
	}

	static void confirm() {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** A small one-colour PNG picture. */
	static byte[] png(int color) {
		Bitmap pic = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		pic.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		pic.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	static int count(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	// ---------------------------------------------------------------- message tab

	/** An incoming message makes a session with its unread count; opening it clears the count. */
	@Test
	public void sessionWithUnreadCountOpensChat() throws Exception {
		int me = online("13900040101");
		MessageActivity_Ver3 list = messageTab();
		Peer b = new Peer("13900040102");
		b.say(me, 1, 0, "hello there");
		assertTrue(until(() -> position(list, 0, b.umid) >= 0, 30000));
		Message session = list.visibleMessages.get(position(list, 0, b.umid));
		assertEquals(1, session.getState());
		assertEquals("hello there", session.getExtra());
		ListView lv = list.findViewById(R.id.messageList_message);
		assertTrue(until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == list.visibleMessages.size(), 30000));
		TextView unread = row(lv, position(list, 0, b.umid)).findViewById(R.id.unreadNum_message);
		assertEquals("1", unread.getText().toString());

		lv.performItemClick(null, position(list, 0, b.umid), 0);
		Intent started = next();
		assertEquals(b.umid, started.getIntExtra("LXMultiCardUMID", 0));
		LXMultiMessageDetail chat = chatPage(started);
		assertEquals("hello there", rows(b.umid).get(0)[2]);
		assertTrue(until(() -> count(chat.listView) == 1, 30000));
		MessageDB db = new MessageDB(chat);
		db.open();
		Cursor c = db.queryByUmidAndType(b.umid, 0);
		assertTrue(c.moveToFirst());
		assertEquals(0, c.getInt(c.getColumnIndex("unreadNum")));
		c.close();
	}

	/** The filter popup shows system or conversation entries; a long press deletes a session. */
	@Test
	public void filtersAndDeleteSession() throws Exception {
		int me = online("13900040111");
		MessageActivity_Ver3 list = messageTab();
		Peer b = new Peer("13900040112");
		b.say(me, 1, 0, "to be deleted");
		assertTrue(until(() -> position(list, 0, b.umid) >= 0, 30000));

		list.findViewById(R.id.titlebar_title).performClick();
		ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_list);
		menu.performItemClick(null, 1, 0);
		until(() -> position(list, 0, b.umid) == -1 && position(list, -1, 800) >= 0, 30000);
		assertEquals(-1, position(list, 0, b.umid));
		assertTrue(position(list, -1, 800) >= 0);
		list.findViewById(R.id.titlebar_title).performClick();
		menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_list);
		menu.performItemClick(null, 2, 0);
		until(() -> position(list, -1, 800) == -1 && position(list, 0, b.umid) >= 0, 30000);
		assertEquals(-1, position(list, -1, 800));
		int pos = position(list, 0, b.umid);
		assertTrue(pos >= 0);

		ListView lv = list.findViewById(R.id.messageList_message);
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, pos, 0);
		confirm();
		assertTrue(until(() -> position(list, 0, b.umid) < 0, 30000));
		MessageDB db = new MessageDB(list);
		db.open();
		Cursor c = db.queryByUmidAndType(b.umid, 0);
		assertEquals(0, c.getCount());
		c.close();
	}

	/** In org mode the org's notices make one entry with the unread count and the latest text; it opens the notices. */
	@Test
	public void orgNoticeEntry() throws Exception {
		online("13900040281");
		MyApp app = MyApp.instance;
		cn.beldano.um3.data.enterprise.EnterpriseInfoBean org = new cn.beldano.um3.data.enterprise.EnterpriseInfoBean();
		org.setOrgId(7281);
		org.setShortname("Acme");
		app.enterpriseInfo = org;
		app.enterpriseLoggedIn = true;
		for (String text : new String[] { "office closed friday", "office open monday" }) {
			cn.beldano.um3.data.enterprise.notice.ENoticeMsgBean n = new cn.beldano.um3.data.enterprise.notice.ENoticeMsgBean();
			n.setOrgId(7281);
			n.setContent(text);
			n.setUnRead(true);
			n.setTime(System.currentTimeMillis());
			MyApp.database.save(n);
		}
		try {
			MessageActivity_Ver3 list = messageTab();
			assertTrue(until(() -> position(list, 5, 0) >= 0, 30000));
			Message entry = list.visibleMessages.get(position(list, 5, 0));
			assertEquals("Acme通知", entry.getContent());
			assertEquals(2, entry.getState());
			assertEquals("office open monday", entry.getExtra());
			ListView lv = list.findViewById(R.id.messageList_message);
			lv.performItemClick(null, position(list, 5, 0), 0);
			assertEquals(cn.beldano.um3.ui.enterprise.EnterpriseNotice.class.getName(), next().getComponent().getClassName());
		} finally {
			app.enterpriseLoggedIn = false;
			app.enterpriseInfo = null;
		}
	}

	// ---------------------------------------------------------------- chat

	/** Text with an emoji goes to the peer, is marked delivered (15), and the peer's answer shows and is acknowledged (16). */
	@Test
	public void sendAndReceiveTextWithEmoji() throws Exception {
		int me = online("13900040121");
		Peer b = new Peer("13900040122");
		LXMultiMessageDetail chat = openChat("Bob", b.phone, b.umid);
		GridView grid = attach(chat, 0);
		grid.performItemClick(null, 0, 0);
		type(chat, "hi ");
		Chat sent = new Chat(b.await(14));
		assertEquals(0, sent.type);
		assertEquals("^wx^hi ", sent.text);
		assertTrue(until(() -> (Integer) rows(b.umid).get(0)[0] == 2, 30000));

		b.say(me, 7, 0, "back to you ^pz^");
		byte[] ack = b.await(16);
		assertEquals(7, ByteBuffer.wrap(ack, 10, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
		assertTrue(until(() -> rows(b.umid).size() == 2 && count(chat.listView) == 2, 30000));
		assertEquals("back to you ^pz^", rows(b.umid).get(1)[2]);
		TextView mine = row(chat.listView, 0).findViewById(R.id.content_messageDetail_to);
		TextView theirs = row(chat.listView, 1).findViewById(R.id.content_messageDetail_from);
		assertEquals("^wx^hi ", mine.getText().toString());
		assertEquals("back to you ^pz^", theirs.getText().toString());
		assertEquals(1, ((android.text.Spanned) theirs.getText()).getSpans(0, theirs.length(), android.text.style.ImageSpan.class).length);
		// the same message again (a resend) is dropped
		b.say(me, 7, 0, "back to you ^pz^");
		until(() -> false, 1500);
		assertEquals(2, rows(b.umid).size());
	}

	/** Back in the open chat after leaving it (say, for the gallery), the peer's new message is not counted unread. */
	@Test
	public void openChatAfterReturnHasNoUnread() throws Exception {
		int me = online("13900040321");
		Peer b = new Peer("13900040322");
		MultiCardLauncher.startMultiCardWithTarget(messageTab(), new Intent(), LXMultiCard.MultiCardType.Msg, "Bob", b.phone, b.umid, "");
		Intent page = next();
		page.setClass(RuntimeEnvironment.getApplication(), LXMultiMessageDetail.class);
		ActivityController<LXMultiMessageDetail> controller = Robolectric.buildActivity(LXMultiMessageDetail.class, page).setup();
		controller.pause().stop().restart().start().resume();
		b.say(me, 3, 0, "are you there");
		assertTrue(until(() -> rows(b.umid).size() == 1 && count(controller.get().listView) == 1, 30000));
		MessageDB db = new MessageDB(controller.get());
		db.open();
		Cursor c = db.queryByUmidAndType(b.umid, 0);
		assertTrue(c.moveToFirst());
		assertEquals(0, c.getInt(c.getColumnIndex("unreadNum")));
		c.close();
	}

	/** Up to 200 encoded bytes go by UDP, longer text by TCP (Chinese text counts 3 bytes a character). */
	@Test
	public void transportByEncodedLength() throws Exception {
		online("13900040131");
		Peer b = new Peer("13900040132");
		LXMultiMessageDetail chat = openChat("Bob", b.phone, b.umid);
		StringBuilder ascii = new StringBuilder();
		StringBuilder han = new StringBuilder();
		for (int i = 0; i < 200; i++)
			ascii.append((char) ('a' + i % 26));
		for (int i = 0; i < 67; i++)
			han.append('中');
		cn.beldano.um3.net.UdpTransport udp = NetCore.getInstance().getUdpClient();
		int serverPort = udp.remotePort;
		try (DatagramSocket sniffer = new DatagramSocket(0, java.net.InetAddress.getByName("127.0.0.1"))) {
			sniffer.setSoTimeout(300);
			udp.remotePort = sniffer.getLocalPort();
			type(chat, ascii.toString());
			assertTrue("200 bytes go by UDP", sniffed(sniffer, ascii.toString()));
			type(chat, han.toString());
			Chat tcp = new Chat(b.await(14));
			assertEquals(han.toString(), tcp.text);
			assertFalse("201 encoded bytes do not go by UDP", sniffed(sniffer, han.toString()));
		} finally {
			udp.remotePort = serverPort;
		}
	}

	/** Whether the sniffer catches a chat message (14, as the client sends it: no time field) with that text. */
	static boolean sniffed(DatagramSocket s, String text) throws Exception {
		for (int i = 0; i < 8; i++) {
			DatagramPacket p = new DatagramPacket(new byte[4096], 4096);
			try {
				s.receive(p);
			} catch (java.net.SocketTimeoutException e) {
				continue;
			}
			ByteBuffer b = ByteBuffer.wrap(p.getData(), 0, p.getLength()).order(ByteOrder.LITTLE_ENDIAN);
			if (b.get(0) == 14 && text.equals(new String(p.getData(), 17, b.getInt(13), StandardCharsets.UTF_8)))
				return true;
		}
		return false;
	}

	/** A message to an offline peer is stored on the server (status 8) and reaches the peer at its login (34), once. */
	@Test
	public void offlinePeerGetsMessageAtLogin() throws Exception {
		int me = online("13900040141");
		Peer b = new Peer("13900040142", false);
		LXMultiMessageDetail chat = openChat("Bob", b.phone, b.umid);
		type(chat, "are you there");
		assertTrue(until(() -> (Integer) rows(b.umid).get(0)[0] == 8, 30000));

		Socket s = b.connect();
		byte[] pushed = b.await(34);
		ByteBuffer p = ByteBuffer.wrap(pushed).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(me, p.getInt(1));
		assertEquals(b.umid, p.getInt(5));
		assertEquals("are you there", new String(pushed, 25, p.getInt(21), StandardCharsets.UTF_8));
		// the peer's receipt (34) takes it off the server, so the next login brings nothing
		ByteBuffer receipt = buf(34).putInt(me).putInt(b.umid).putDouble(p.getDouble(9)).putInt(p.getInt(17));
		s.getOutputStream().write(receipt.array(), 0, receipt.position());
		s.shutdownOutput();
		// the stand-in ends the connection only after it has read everything sent on it
		assertTrue(until(() -> !server.state.tcpOnline(b.umid), 30000));
		s.close();
		b.connect();
		assertNull(b.await(34, 1500));
	}

	/** Offline, the text is offered as an SMS; to a number that is no UM user it goes to the SMS editor. */
	@Test
	public void smsFallback() throws Exception {
		ProgramDriver.activated(server, "13900040151");
		LXMultiMessageDetail chat = openChat("Bob", "13900040152", 0);
		type(chat, "offline text");
		confirm();
		Intent sms = next();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("13900040152", sms.getStringExtra("address"));
		assertEquals("offline text", sms.getStringExtra("sms_body"));

		ProgramDriver.login();
		LXMultiMessageDetail other = openChat("Carl", "13900040153", 0);
		until(() -> false, 1000);
		type(other, "not a user");
		sms = next();
		assertEquals("13900040153", sms.getStringExtra("address"));
		assertEquals("not a user", sms.getStringExtra("sms_body"));
		assertTrue(rows(0).isEmpty());
	}

	// ---------------------------------------------------------------- attachments

	/** A file picked in the explorer goes up by FTP and its message carries the name and size. */
	@Test
	public void fileThroughFtp() throws Exception {
		online("13900040161");
		Peer b = new Peer("13900040162");
		File doc = new File(Environment.getExternalStorageDirectory(), "report-m3.txt");
		doc.getParentFile().mkdirs();
		Files.write(doc.toPath(), "quarterly numbers".getBytes(StandardCharsets.UTF_8));
		LXMultiMessageDetail chat = openChat("Bob", b.phone, b.umid);
		attach(chat, 2);
		Activity explorer = show(FileExplorer.class, next());
		ListView roots = explorer.findViewById(R.id.listview);
		roots.performItemClick(null, roots.getAdapter().getCount() - 1, 0);
		Activity next = show(FileExplorerNext.class, next());
		ListView files = next.findViewById(R.id.listview);
		for (int i = 0; i < files.getAdapter().getCount(); i++)
			if (((cn.beldano.um3.data.message.MessageAttachment) files.getAdapter().getItem(i)).getName().equals(doc.getName()))
				files.performItemClick(null, i, 0);
		next.findViewById(R.id.titlebar_right_button).performClick();
		chatPage(next());

		Chat got = new Chat(b.await(14));
		String md5 = FileMd5Util.computeMd5Hex(doc.getPath());
		assertEquals(3, got.type);
		assertEquals(md5, got.text);
		assertEquals("report-m3.txt", got.ext.get(0));
		assertNotNull(server.ftp.file(md5));
		assertEquals("quarterly numbers", new String(Files.readAllBytes(server.ftp.file(md5).toPath()), StandardCharsets.UTF_8));
		assertEquals(4000, rows(b.umid).get(0)[0]);
	}

	/** When the FTP server cannot be reached the upload fails, the user is told, and nothing is sent. */
	@Test
	public void fileUploadFailure() throws Exception {
		online("13900040171");
		Peer b = new Peer("13900040172");
		File doc = new File(Environment.getExternalStorageDirectory(), "unsent-m3.txt");
		doc.getParentFile().mkdirs();
		Files.write(doc.toPath(), "never arrives".getBytes(StandardCharsets.UTF_8));
		int closed;
		try (java.net.ServerSocket probe = new java.net.ServerSocket(0)) {
			closed = probe.getLocalPort();
		}
		MyApp.instance.ftpPort = closed;
		FileExplorerNext.currentPath = doc.getPath();
		openChat("Bob", b.phone, b.umid);
		assertTrue(until(() -> "文件上传出错".equals(ShadowToast.getTextOfLatestToast()), 30000));
		assertNull(b.await(14, 1500));
		assertFalse(MyApp.instance.blockedSet.contains(FileMd5Util.computeMd5Hex(doc.getPath())));
	}

	/** A held voice note is recorded, uploaded and sent with its duration; a too short press sends nothing; a tap plays it. */
	@Test
	public void voiceRecordSendAndPlay() throws Exception {
		online("13900040181");
		Peer b = new Peer("13900040182");
		LXMultiMessageDetail chat = openChat("Bob", b.phone, b.umid);
		View hold = chat.findViewById(R.id.button_leaving_message);
		long down = System.currentTimeMillis();
		hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(until(() -> recording() && System.currentTimeMillis() - down >= 300, 30000));
		hold.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals("按住时间太短,请重试", ShadowToast.getTextOfLatestToast());
		assertTrue(rows(b.umid).isEmpty());

		long held = System.currentTimeMillis();
		hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(until(() -> recording() && System.currentTimeMillis() - held >= 1500, 30000));
		hold.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 10, 10, 0));
		Chat got = new Chat(b.await(14));
		assertEquals(1, got.type);
		assertEquals("1", got.ext.get(got.ext.size() - 1));
		assertNotNull(server.ftp.file(got.text));
		assertEquals(5000, rows(b.umid).get(0)[0]);

		assertTrue(until(() -> (Integer) rows(b.umid).get(0)[1] == 2 || refreshed(chat), 30000));
		reload(chat);
		row(chat.listView, 0).findViewById(R.id.content_messageDetail_to).performClick();
		assertEquals(rows(b.umid).get(0)[3], RecordToFile.getInstance().currentFilePath);
	}

	/** A photo taken with the camera goes up by FTP and is sent as a picture. */
	@Test
	public void pictureFromCamera() throws Exception {
		online("13900040191");
		Peer b = new Peer("13900040192");
		LXMultiMessageDetail chat = openChat("Bob", b.phone, b.umid);
		attach(chat, 1);
		ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.menu_list);
		menu.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		android.net.Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.write(new File(out.getPath()).toPath(), png(0xff3366cc));
		shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);
		Chat got = new Chat(b.await(14));
		assertEquals(2, got.type);
		assertEquals(FileMd5Util.computeMd5Hex(out.getPath()), got.text);
		assertNotNull(server.ftp.file(got.text));
		assertEquals(3000, rows(b.umid).get(0)[0]);
	}

	/** The photo still goes out when the system recreated the chat while the camera was in front. */
	@Test
	public void pictureFromCameraAfterRecreate() throws Exception {
		online("13900040193");
		Peer b = new Peer("13900040194");
		MultiCardLauncher.startMultiCardWithTarget(messageTab(), new Intent(), LXMultiCard.MultiCardType.Msg, "Bob", b.phone, b.umid, "");
		Intent page = next();
		page.setClass(RuntimeEnvironment.getApplication(), LXMultiMessageDetail.class);
		ActivityController<LXMultiMessageDetail> controller = Robolectric.buildActivity(LXMultiMessageDetail.class, page).setup();
		attach(controller.get(), 1);
		ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.menu_list);
		menu.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
		android.net.Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.write(new File(out.getPath()).toPath(), png(0xff6633cc));
		controller.recreate();
		shadowOf(controller.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
		Chat got = new Chat(b.await(14));
		assertEquals(2, got.type);
		assertEquals(FileMd5Util.computeMd5Hex(out.getPath()), got.text);
	}

	/** The own card picked in the card list is sent to the peer (83). */
	@Test
	public void ownCard() throws Exception {
		ProgramDriver.activated(server, "13900040201");
		PersonalInforDao dao = new PersonalInforDao(RuntimeEnvironment.getApplication());
		dao.open();
		PersonalInfor own = new PersonalInfor();
		own.setName("Ann Card");
		own.setMobile("13900040201");
		dao.savePersonalInfor(own, 0);
		dao.close();
		MyApp.instance.loadSettings(RuntimeEnvironment.getApplication());
		ProgramDriver.login();
		Peer b = new Peer("13900040202");
		LXMultiMessageDetail chat = openChat("Bob", b.phone, b.umid);
		attach(chat, 3);
		ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		Activity cards = show(PersonalCardSelectActivity.class, pick.intent);
		ListView lv = cards.findViewById(R.id.listview);
		row(lv, 0).findViewById(R.id.checkBox_selection).performClick();
		cards.findViewById(R.id.titlebar_right_button).performClick();
		assertEquals(PersonalCardSelectActivity.RESULT_CODE, shadowOf(cards).getResultCode());
		shadowOf(chat).receiveResult(pick.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
		String card = new String(b.await(83), StandardCharsets.UTF_8);
		assertTrue(card, card.contains("Ann Card:") && card.contains("13900040201"));
		assertEquals(2002, rows(b.umid).get(0)[0]);
		until(() -> count(chat.listView) == 1, 30000);
		assertEquals("Ann Card", ((TextView) row(chat.listView, 0).findViewById(R.id.name)).getText().toString());
	}

	/** Picking a card in the card list refreshes the list once; showing the picked row again does not refresh it. */
	@Test
	public void cardPickRefreshesOnce() throws Exception {
		online("13900040205");
		Peer b = new Peer("13900040206");
		LXMultiMessageDetail chat = openChat("Bob", b.phone, b.umid);
		attach(chat, 3);
		Activity cards = show(PersonalCardSelectActivity.class, shadowOf(chat).getNextStartedActivityForResult().intent);
		ListView lv = cards.findViewById(R.id.listview);
		assertTrue(until(() -> lv.getChildCount() > 0, 30000));
		final int[] refreshes = new int[1];
		lv.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
			@Override
			public void onChanged() {
				refreshes[0]++;
			}
		});
		lv.getChildAt(0).findViewById(R.id.checkBox_selection).performClick();
		until(() -> false, 1000);
		assertEquals(1, refreshes[0]);
	}

	/** A received file is saved from FTP on request; a received picture is fetched and shown full screen. */
	@Test
	public void receiveFileAndPicture() throws Exception {
		int me = online("13900040211");
		Peer b = new Peer("13900040212");
		MessageActivity_Ver3 list = messageTab();
		String doc = b.upload("minutes of the meeting".getBytes(StandardCharsets.UTF_8));
		b.say(me, 3, 3, doc, "minutes.txt", "22B");
		assertTrue(until(() -> position(list, 0, b.umid) >= 0, 30000));
		ListView lv = list.findViewById(R.id.messageList_message);
		lv.performItemClick(null, position(list, 0, b.umid), 0);
		LXMultiMessageDetail chat = chatPage(next());
		assertTrue(until(() -> count(chat.listView) == 1, 30000));
		View fileRow = row(chat.listView, 0);
		assertEquals("minutes.txt", ((TextView) fileRow.findViewById(R.id.file_name)).getText().toString());
		fileRow.findViewById(R.id.btn_ok).performClick();
		File saved = new File(FileUtil.getLocalSavePath("minutes.txt"));
		assertTrue(until(() -> saved.length() == 22, 30000));

		byte[] png = png(0xff33cc66);
		String image = b.upload(png);
		b.say(me, 4, 2, image, "pic_1", png.length + "B");
		assertTrue(until(() -> count(chat.listView) == 2, 30000));
		row(chat.listView, 1).findViewById(R.id.btn_ok).performClick();
		assertTrue(until(() -> (Integer) rows(b.umid).get(1)[1] == 6 || refreshed(chat), 30000));
		reload(chat);
		row(chat.listView, 1).findViewById(R.id.content_messageDetail_from).performClick();
		Intent view = next();
		assertEquals(IconViewActivity.class.getName(), view.getComponent().getClassName());
		assertTrue(new File(view.getStringExtra("path")).isFile());
		show(IconViewActivity.class, view);
	}

	/** A picture from a sender who is no contact, fetched in the detail screen opened by the sender's number (as the dial screen opens it), is kept as received. */
	@Test
	public void pictureFetchedInDetailOpenedByNumber() throws Exception {
		int me = online("13900040215");
		Peer b = new Peer("13900040216");
		byte[] png = png(0xff3399cc);
		b.say(me, 4, 2, b.upload(png), "pic_1", png.length + "B");
		assertTrue(until(() -> rows(b.umid).size() == 1, 30000));
		Activity detail = show(MessageDetailActivity.class, new Intent().putExtra("number", b.phone).putExtra("name", "Bob").putExtra("umid", b.umid));
		ListView lv = detail.findViewById(R.id.messageDetailList_messageDetail);
		assertTrue(until(() -> lv.getChildCount() == 1, 30000));
		lv.getChildAt(0).findViewById(R.id.btn_ok).performClick();
		assertEquals(4, rows(b.umid).get(0)[1]);
		assertTrue(until(() -> (Integer) rows(b.umid).get(0)[1] == 6, 30000));
	}

	/** The same picture fetched in the chat opened by the sender's number, as the address book opens it, is kept as received. */
	@Test
	public void pictureFetchedInChatOpenedByNumber() throws Exception {
		int me = online("13900040217");
		Peer b = new Peer("13900040218");
		LXMultiMessageDetail chat = openChat("Bob", b.phone, b.umid);
		byte[] png = png(0xff66cc33);
		b.say(me, 4, 2, b.upload(png), "pic_1", png.length + "B");
		assertTrue(until(() -> count(chat.listView) == 1, 30000));
		row(chat.listView, 0).findViewById(R.id.btn_ok).performClick();
		assertEquals(4, rows(b.umid).get(0)[1]);
		assertTrue(until(() -> (Integer) rows(b.umid).get(0)[1] == 6 || refreshed(chat), 30000));
	}

	/** Reloads the chat rows from the store (as an incoming message does) and waits until the list shows them. */
	static void reload(LXMultiMessageDetail chat) throws Exception {
		final Object shown = chat.listView.getAdapter();
		chat.refresh();
		assertTrue(until(() -> chat.listView.getAdapter() != shown, 30000));
	}

	/** Whether the held voice note is being recorded: the recorder has started and says so on the popup. */
	static boolean recording() {
		android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup != null && "手指上滑,取消发送".equals(((TextView) popup.getContentView().findViewById(R.id.recordtext)).getText().toString());
	}

	/** Rebinds the chat rows (as scrolling does), so row states computed in getView are stored. */
	static boolean refreshed(LXMultiMessageDetail chat) {
		for (int i = 0; i < count(chat.listView); i++)
			row(chat.listView, i);
		return false;
	}

	// ---------------------------------------------------------------- compose

	/**
	 * After 新信息 and back the address book still lists every contact; a new message typed to two UM numbers
	 * goes to both.
	 */
	@Test
	public void composeToSeveralUmUsers() throws Exception {
		online("13900040221");
		Peer b = new Peer("13900040222");
		Peer c = new Peer("13900040223");
		ActivityController<AddressBookActivity_Ver3> bookScreen = Robolectric.buildActivity(AddressBookActivity_Ver3.class).setup();
		ListView book = bookScreen.get().contactsList;
		int rows = book.getAdapter().getCount();
		bookScreen.pause();
		messageTab().findViewById(R.id.titlebar_right_button).performClick();
		ActivityController<CreateMessageActivity_New1> first = Robolectric.buildActivity(CreateMessageActivity_New1.class, next()).setup();
		// the recipient search fills the list the address book shares; closed and back, the book lists every contact again
		((EditText) first.get().findViewById(R.id.contact)).setText("13900040229");
		assertTrue(until(() -> book.getAdapter().getCount() < rows, 30000));
		first.pause().stop().destroy();
		bookScreen.resume();
		assertEquals(rows, book.getAdapter().getCount());
		CreateMessageActivity_New1 compose = compose(b.phone, c.phone);
		// the space closed each number and emptied the field, so no suggestions stay open
		assertFalse(compose.findViewById(R.id.contactsList_createMessage).getVisibility() == View.VISIBLE);
		EditText body = compose.findViewById(R.id.messageET_createMessage);
		body.setText("meeting at 3");
		compose.findViewById(R.id.send_createMessage).performClick();
		assertEquals("meeting at 3", new Chat(b.await(14)).text);
		assertEquals("meeting at 3", new Chat(c.await(14)).text);
		assertTrue(compose.isFinishing());
		assertEquals("meeting at 3", rows(c.umid).get(0)[2]);
	}

	/** With a recipient who is no UM user, the text goes to the SMS editor for all numbers. */
	@Test
	public void mixedRecipientsGoBySms() throws Exception {
		online("13900040231");
		Peer b = new Peer("13900040232");
		CreateMessageActivity_New1 compose = compose(b.phone, "13900040239");
		EditText body = compose.findViewById(R.id.messageET_createMessage);
		body.setText("party tonight");
		compose.findViewById(R.id.send_createMessage).performClick();
		Intent sms = next();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:" + b.phone + ";13900040239;", sms.getDataString());
		assertEquals("party tonight", sms.getStringExtra("sms_body"));
		assertNull(b.await(14, 1000));
	}

	/** The new-message screen from the tab's create button, with recipients typed (a space closes one) and looked up. */
	static CreateMessageActivity_New1 compose(String... numbers) throws Exception {
		MessageActivity_Ver3 list = messageTab();
		list.findViewById(R.id.titlebar_right_button).performClick();
		CreateMessageActivity_New1 compose = (CreateMessageActivity_New1) show(CreateMessageActivity_New1.class, next());
		EditText to = compose.findViewById(R.id.contact);
		int users = 0;
		for (String n : numbers) {
			to.setText(n);
			to.append(" ");
			if (server.state.byPhone(n) != null)
				users++;
		}
		// each number is looked up (12); the screen keeps the ones the stand-in names as users
		final int found = users;
		assertTrue(until(() -> ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getField(compose, "queryCache")).size() == found, 30000));
		return compose;
	}

	// ---------------------------------------------------------------- location

	/** The current place is picked on the map and sent; a received place opens on the map with its marker. */
	@Test
	public void sendAndShowLocation() throws Exception {
		int me = online("13900040241");
		Peer b = new Peer("13900040242");
		LXMultiMessageDetail chat = openChat("Bob", b.phone, b.umid);
		attach(chat, 4);
		LocationFromGaodeMap map = (LocationFromGaodeMap) show(LocationFromGaodeMap.class, next());
		until(() -> false, 2500);
		map.findViewById(R.id.titlebar_right_button).performClick();
		Chat got = new Chat(b.await(14));
		assertEquals(5, got.type);
		assertEquals(36.067, Double.parseDouble(got.ext.get(0)), 0.001);
		assertEquals(120.383, Double.parseDouble(got.ext.get(1)), 0.001);
		assertEquals(6000, rows(b.umid).get(0)[0]);

		b.say(me, 5, 5, "五四广场", "36.06", "120.38");
		assertTrue(until(() -> rows(b.umid).size() == 2, 30000));
		chat.refresh();
		assertTrue(until(() -> count(chat.listView) == 2, 30000));
		row(chat.listView, 1).performClick();
		Intent shown = next();
		assertTrue(shown.getBooleanExtra("isfrom_adapter_item", false));
		assertEquals(36.06, shown.getDoubleExtra("Latitude", 0), 1e-9);
		LocationFromGaodeMap other = (LocationFromGaodeMap) show(LocationFromGaodeMap.class, shown);
		com.amap.mapapi.map.MapView mv = other.findViewById(R.id.main_mapView);
		assertEquals(1, mv.getOverlays().size());
	}

	/** At a place west of 100° E (Urumqi) the user drags the map a little and sends: the place keeps its degrees. */
	@Test
	public void sendDraggedLocationWestOf100East() throws Exception {
		System.setProperty("um3.location.lat", "43.825");
		System.setProperty("um3.location.lon", "87.617");
		try {
			online("13900040243");
			Peer b = new Peer("13900040244");
			LXMultiMessageDetail chat = openChat("Bob", b.phone, b.umid);
			attach(chat, 4);
			LocationFromGaodeMap map = (LocationFromGaodeMap) show(LocationFromGaodeMap.class, next());
			com.amap.mapapi.map.MapView mv = map.findViewById(R.id.main_mapView);
			assertTrue(until(() -> mv.getMapCenter().b() == 43825000, 30000));
			mv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
			mv.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 160, 100, 0));
			mv.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 160, 100, 0));
			map.findViewById(R.id.titlebar_right_button).performClick();
			Chat got = new Chat(b.await(14));
			assertEquals(5, got.type);
			assertEquals(43.825, Double.parseDouble(got.ext.get(0)), 0.01);
			assertEquals(87.617, Double.parseDouble(got.ext.get(1)), 0.01);
		} finally {
			System.clearProperty("um3.location.lat");
			System.clearProperty("um3.location.lon");
		}
	}

	// ---------------------------------------------------------------- requests

	/** A circle owned by the user, made through the client's create request (91). */
	static int ownCircle(String name) throws Exception {
		final int[] cid = new int[1];
		MyApp.instance.createCircleProtocol.circleListeners.put("MessagesTest", (t, r, id, d) -> cid[0] = id);
		MyApp.instance.createCircleProtocol.saveCircle(0, name, 0, 0);
		assertTrue(until(() -> cid[0] != 0, 30000));
		MyApp.instance.createCircleProtocol.circleListeners.remove("MessagesTest");
		return cid[0];
	}

	/** The peer asks to join the circle (98 type 0) while the message tab shows; returns the request screen opened from it. */
	static Activity joinRequest(Peer b, int cid) throws Exception {
		MessageActivity_Ver3 list = messageTab();
		ByteBuffer ap = buf(98).putInt(b.umid).put((byte) 0).putInt(cid);
		b.send(s8(ap, "let me in"));
		assertEquals(0, b.await(98)[10]);
		// the stand-in answers the applicant before it hands the request on: wait for the request itself
		cn.beldano.um3.data.message.ApplyMessageTable store = new cn.beldano.um3.data.message.ApplyMessageTable(RuntimeEnvironment.getApplication());
		store.open();
		assertTrue(until(() -> position(list, 1, 0) >= 0 && store.queryCircleRequests().stream().anyMatch(o -> ((cn.beldano.um3.data.circle.CircleApply) o).getMemberCount() == cid && ((cn.beldano.um3.data.circle.CircleApply) o).getStatus() == b.umid), 30000));
		ListView lv = list.findViewById(R.id.messageList_message);
		lv.performItemClick(null, position(list, 1, 0), 0);
		return show(Message_Request.class, next());
	}

	/** The row of the join request to that circle (the circle id travels in the member-count field). */
	static int request(ListView rl, int cid) {
		for (int i = 0; i < rl.getAdapter().getCount(); i++)
			if (((cn.beldano.um3.data.circle.CircleApply) rl.getAdapter().getItem(i)).getMemberCount() == cid)
				return i;
		throw new AssertionError("no request for circle " + cid);
	}

	/** The state a request row shows. */
	static String status(ListView rl, int i) {
		return ((TextView) row(rl, i).findViewById(R.id.status)).getText().toString();
	}

	/**
	 * Two users ask to join the user's circle; both requests are listed with the applicant and
	 * the text, the accepted one makes its applicant a member on the stand-in, the rejected one not.
	 */
	@Test
	public void twoJoinRequestsAcceptedAndRejected() throws Exception {
		online("13900040251");
		int cid = ownCircle("M6 club");
		Peer b = new Peer("13900040252"), c = new Peer("13900040253");
		messageTab();
		c.send(s8(buf(98).putInt(c.umid).put((byte) 0).putInt(cid), "me too"));
		assertEquals(0, c.await(98)[10]);
		Activity requests = joinRequest(b, cid);
		ListView rl = requests.findViewById(R.id.list);
		assertEquals(2, count(rl));
		String rows = "";
		for (int i = 0; i < 2; i++)
			rows += ((TextView) row(rl, i).findViewById(R.id.name)).getText() + " " + ((TextView) row(rl, i).findViewById(R.id.data)).getText() + " ";
		assertTrue(rows, rows.contains("验证消息:let me in") && rows.contains("验证消息:me too"));
		assertTrue(rows, rows.contains("13900040252") && rows.contains("13900040253"));
		int rb = ((cn.beldano.um3.data.circle.CircleApply) rl.getAdapter().getItem(0)).getStatus() == b.umid ? 0 : 1;
		row(rl, rb).findViewById(R.id.btn_yes).performClick();
		assertEquals(0, b.await(98)[14]);
		assertTrue(until(() -> "已加入".equals(status(rl, rb)), 30000));
		row(rl, 1 - rb).findViewById(R.id.btn_no).performClick();
		assertEquals(1, c.await(98)[14]);
		assertTrue(until(() -> "已拒绝".equals(status(rl, 1 - rb)) && "已加入".equals(status(rl, rb)), 30000));
		assertTrue(server.circles.circle(cid).member(b.umid) != null);
		assertTrue(server.circles.circle(cid).member(c.umid) == null);
	}

	/**
	 * A member recommends two people to the user's circle (98 type 4); the user, its creator,
	 * sees both under circle requests with name and mobile. Accepting one (98 type 6) makes that
	 * person a member on the stand-in, who is told (type 7); the recommender hears both answers (type 9).
	 */
	@Test
	public void invitationsAcceptedAndRejected() throws Exception {
		int me = online("13900040291");
		Peer m = new Peer("13900040292"), yes = new Peer("13900040293"), no = new Peer("13900040294", false);
		int cid = server.circles.seed("M6 推荐圈", me, m.umid).id;
		MessageActivity_Ver3 list = messageTab();
		for (Peer p : new Peer[] { yes, no }) {
			m.send(s8(buf(98).putInt(m.umid).put((byte) 4).putInt(cid), "0:名" + p.phone.substring(9) + ":" + p.phone + ":"));
			assertEquals(4, m.await(98)[10]);
		}
		cn.beldano.um3.data.message.ApplyMessageTable store = new cn.beldano.um3.data.message.ApplyMessageTable(RuntimeEnvironment.getApplication());
		store.open();
		assertTrue(until(() -> position(list, 1, 0) >= 0 && store.queryCircleRequests().stream().filter(o -> ((cn.beldano.um3.data.circle.CircleApply) o).getMemberCount() == cid).count() == 2, 30000));
		list.<ListView>findViewById(R.id.messageList_message).performItemClick(null, position(list, 1, 0), 0);
		Activity requests = show(Message_Request.class, next());
		ListView rl = requests.findViewById(R.id.list);
		int ry = ContactsTest.row(rl, "名93"), rn = ContactsTest.row(rl, "名94");
		assertEquals("手机:13900040293", ((TextView) row(rl, ry).findViewById(R.id.umid)).getText().toString());
		assertEquals("手机:13900040294", ((TextView) row(rl, rn).findViewById(R.id.umid)).getText().toString());
		row(rl, ry).findViewById(R.id.btn_yes).performClick();
		assertEquals(0, m.await(98)[10]);
		assertTrue(new String(yes.await(98), StandardCharsets.UTF_8).contains("M6 推荐圈"));
		assertTrue(until(() -> "已加入".equals(status(rl, ry)), 30000));
		row(rl, rn).findViewById(R.id.btn_no).performClick();
		assertEquals(1, m.await(98)[10]);
		assertTrue(until(() -> "已拒绝".equals(status(rl, rn)) && "已加入".equals(status(rl, ry)), 30000));
		assertNotNull(server.circles.circle(cid).member(yes.umid));
		assertNull(server.circles.circle(cid).member(no.umid));
		requests.findViewById(R.id.titlebar_right_button).performClick(); // the list is left empty for the other tests
		confirm();
		until(() -> count(rl) == 0, 30000);
	}

	/** A rejected request tells the applicant (result 1); clearing empties the list and the store. */
	@Test
	public void rejectThenClearAll() throws Exception {
		online("13900040261");
		int cid = ownCircle("M6 closed club");
		Peer b = new Peer("13900040262");
		Activity requests = joinRequest(b, cid);
		ListView rl = requests.findViewById(R.id.list);
		row(rl, request(rl, cid)).findViewById(R.id.btn_no).performClick();
		byte[] res = b.await(98);
		assertEquals(2, res[5]);
		assertEquals(1, res[14]);

		requests.findViewById(R.id.titlebar_right_button).performClick();
		confirm();
		assertTrue(until(() -> rl.getAdapter().getCount() == 0, 30000));
		Activity again = show(Message_Request.class, new Intent().putExtra("type", 1));
		assertEquals(0, ((ListView) again.findViewById(R.id.list)).getAdapter().getCount());
	}

	/** A card sent back for a card request (83 type 3) goes into the phone's contacts with its company, also without a position. */
	@Test
	public void receivedCardSavedWithCompany() throws Exception {
		Robolectric.setupContentProvider(ContactsTest.PhoneBook.class, "com.android.contacts");
		online("13900040311");
		Peer b = new Peer("13900040312");
		byte[] info = "Gina:0::Acme Ltd:销售:13900040313".getBytes(StandardCharsets.UTF_8);
		ByteBuffer card = buf(83).putInt(b.umid).putInt(cn.beldano.um3.data.UMerCache.getInstance().getSelf().getUmid()).put((byte) 3).putInt(31);
		b.send(s8(card, "Gina").putInt(info.length).put(info));
		android.net.Uri data = android.net.Uri.parse("content://com.android.contacts/data");
		assertTrue(until(() -> {
			try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(data, new String[] { "data1" }, "mimetype = ?",
					new String[] { "vnd.android.cursor.item/organization" }, null)) {
				return c.moveToFirst() && "Acme Ltd".equals(c.getString(0));
			}
		}, 30000));
	}

	/** A card request shows under card requests; accepting answers it (83 type 2) and sends the own card (83 type 3). */
	@Test
	public void cardRequestAccepted() throws Exception {
		online("13900040271");
		MessageActivity_Ver3 list = messageTab();
		Peer b = new Peer("13900040272");
		ByteBuffer ask = buf(83).putInt(b.umid).putInt(cn.beldano.um3.data.UMerCache.getInstance().getSelf().getUmid()).put((byte) 1).putInt(21);
		b.send(s8(ask, "Bob:met at the fair:"));
		assertTrue(until(() -> position(list, 2, 0) >= 0, 30000));
		ListView lv = list.findViewById(R.id.messageList_message);
		lv.performItemClick(null, position(list, 2, 0), 0);
		Activity requests = show(Message_Request.class, next());
		ListView rl = requests.findViewById(R.id.list);
		row(rl, rl.getAdapter().getCount() - 1).findViewById(R.id.btn_yes).performClick();
		byte[] answer = b.await(83);
		assertEquals(2, answer[9]);
		byte[] card = b.await(83);
		assertEquals(3, card[9]);
	}
}
