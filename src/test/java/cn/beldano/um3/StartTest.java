package cn.beldano.um3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.beldano.um3.service.UMService;
import cn.beldano.um3.ui.ActivateActivity;
import cn.beldano.um3.ui.ActivateMainActivity;
import cn.beldano.um3.ui.Activate_VerificationcodeActivity;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;
import cn.beldano.um3.ui.Calllog_DialActivity;
import cn.beldano.um3.ui.ChooseCountryActivity;
import cn.beldano.um3.ui.MainActivity;
import cn.beldano.um3.ui.MessageActivity_Ver3;
import cn.beldano.um3.ui.MoreApp_AlumniRecord_Ver1;
import cn.beldano.um3.ui.UserAgreementActivity;
import cn.beldano.um3.ui.circle.Circle_Main;

/** Start, activation by phone, verification by SMS code. Phone numbers 1390000 50nn. */
public class StartTest extends AppTestBase {

	/**
	 * Runs before each test, ahead of any launch, so the program sees a Wi-Fi network and
	 * MainActivity's tabs can be started through LocalActivityManager.
	 */
	@Before
	public void phone() {
		StartDriver.host();
	}

	/**
	 * The same preference file the code screen's activation check reads; mode 0 is MODE_PRIVATE.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("UM2config", 0);
	}

	/** Not activated, the launcher starts the service and opens the activation screen. */
	@Test
	public void notActivatedOpensActivationScreen() throws Exception {
		Activity shown = StartDriver.launcher();
		assertEquals(ActivateActivity.class, shown.getClass());
		// getNextStartedService takes the earliest service start the shadow application recorded,
		// here the launcher's start of UMService.
		assertEquals(UMService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	/** Activated, the launcher opens the main screen (address book first); the five buttons switch the tabs. */
	@Test
	public void activatedOpensMainAndSwitchesFiveTabs() throws Exception {
		// The number starts out activated, so the launcher follows on past the activation screen
		// to MainActivity.
		ProgramDriver.activated(server, "13900005001");
		Activity main = StartDriver.launcher();
		assertEquals(MainActivity.class, main.getClass());
		assertEquals(AddressBookActivity_Ver3.class, tab(main).getClass());
		// Buttons and tab classes pair by index: callLog_main shows Calllog_DialActivity,
		// dial_main shows Circle_Main, and the last tap returns to the address book.
		int[] buttons = { R.id.callLog_main, R.id.dial_main, R.id.message_main, R.id.more_main, R.id.addressBook_main };
		Class<?>[] tabs = { Calllog_DialActivity.class, Circle_Main.class, MessageActivity_Ver3.class, MoreApp_AlumniRecord_Ver1.class, AddressBookActivity_Ver3.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			waitFor(() -> true, 100);
			assertEquals(tabs[i], tab(main).getClass());
			// The tab must be attached to a window, not only created by the LocalActivityManager.
			assertTrue(tab(main).getWindow().getDecorView().isAttachedToWindow());
		}
	}

	/** Lets ms of the main looper's clock pass (Robolectric's clock stands still otherwise). */
	static boolean later(long ms) {
		// Runs every main-looper task due within ms; returning true lets it lead a waitFor
		// condition joined with &&, as the country search and the rebind test do.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		return true;
	}

	/** A profile activated under another SIM (IMSI changed) is dropped: the activation screen opens again. */
	@Test
	public void changedSimAsksForActivationAgain() throws Exception {
		ProgramDriver.activated(server, "13900005007");
		// A stored IMSI unlike the phone's makes the launcher drop the profile, both in
		// preferences and in the in-memory MyApp and UMerCache state checked below.
		prefs().edit().putString("IMSI", "460001234567890").commit();
		assertEquals(ActivateActivity.class, StartDriver.launcher().getClass());
		assertFalse(cn.beldano.um3.data.MyApp.instance.isActivated);
		assertEquals(0, cn.beldano.um3.data.UMerCache.getInstance().getSelf().getUmid());
	}

	private static Activity tab(Activity main) {
		// The tab on show is the current activity of MainActivity's LocalActivityManager.
		return ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
	}

	/** Agreement shown, a country chosen by search, the number activated by SMS code (52/53). */
	@Test
	public void activateWithCountryAndAgreement() throws Exception {
		String phone = "13900005002";
		try {
			Activity form = StartDriver.launcher();
			form.findViewById(R.id.userAgreementTV).performClick();
			Activity agreement = StartDriver.follow(form);
			assertEquals(UserAgreementActivity.class, agreement.getClass());
			agreement.findViewById(R.id.backButton_agreement).performClick();
			assertTrue(agreement.isFinishing());
			// returnTo ends the finished agreement screen and restarts and resumes the form
			// beneath it.
			StartDriver.returnTo(form);

			form.findViewById(R.id.chooseCountry_activate).performClick();
			final Activity countries = StartDriver.follow(form);
			assertEquals(ChooseCountryActivity.class, countries.getClass());
			((EditText) countries.findViewById(R.id.search_country)).setText("法国");
			final ListView list = (ListView) countries.findViewById(R.id.list_country);
			// The search result is polled with the clock moving 100 ms per try until exactly one
			// country is listed.
			assertTrue(waitFor(() -> later(100) && list.getAdapter().getCount() == 1, 20000));
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
			assertTrue(countries.isFinishing());
			StartDriver.returnTo(form);
			// The chosen country replaces the button's caption, and its dialling code fills the
			// code field.
			assertEquals("法国", ((Button) form.findViewById(R.id.chooseCountry_activate)).getText().toString());
			assertEquals("+33", ((TextView) form.findViewById(R.id.countryCode_activate)).getText().toString());

			Activity main = StartDriver.confirm(server, phone, form);
			assertEquals(MainActivity.class, main.getClass());
			assertEquals(server.state.byPhone(phone).umid, prefs().getInt("UMid", 0));
			assertEquals(phone, prefs().getString("phoneNum", ""));
			assertEquals("+33", prefs().getString("countryCode", ""));
		} finally {
			// selectedCountry is static, so it is put back to the default here; otherwise it would
			// keep France after this test.
			ActivateActivity.selectedCountry = ActivateMainActivity.defaultCountry;
		}
	}

	/** The start button registers the typed number directly (38) and opens the main screen. */
	@Test
	public void startButtonRegistersNumber() throws Exception {
		String phone = "13900005003";
		Activity form = StartDriver.launcher();
		StartDriver.type(form, R.id.phone_activate, phone);
		form.findViewById(R.id.startBtn).performClick();
		// The start button registers without an SMS code, so the test waits only for isActivated.
		assertTrue(waitFor(() -> prefs().getBoolean("isActivated", false), 20000));
		assertEquals(server.state.byPhone(phone).umid, prefs().getInt("UMid", 0));
		assertEquals(MainActivity.class, StartDriver.follow(form).getClass());
	}

	/** Refusals: agreement not accepted, a malformed number, a wrong SMS code (53 answers 1). */
	@Test
	public void refusesWithoutAgreementBadNumberOrWrongCode() throws Exception {
		final String phone = "13900005004";
		Activity form = StartDriver.launcher();
		StartDriver.type(form, R.id.phone_activate, phone);
		// The agreement box comes ticked, so this tap unticks it; the tap at 404 ticks it again.
		form.findViewById(R.id.checkbox_user_agreement).performClick();
		form.findViewById(R.id.activateButton).performClick();
		assertEquals("你还没有同意用户协议", ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.checkbox_user_agreement).performClick();
		StartDriver.type(form, R.id.phone_activate, "1390000");
		form.findViewById(R.id.activateButton).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		// A seven-digit number is refused before any code screen is started.
		assertNull(ProgramDriver.nextStarted());

		StartDriver.type(form, R.id.phone_activate, phone);
		form.findViewById(R.id.activateButton).performClick();
		Activity codeScreen = StartDriver.follow(form);
		assertTrue(waitFor(() -> server.lastCode(phone) != null, 20000));
		// The wrong code differs from the issued one: "0000", or "1111" when "0000" was issued.
		String wrong = server.lastCode(phone).equals("0000") ? "1111" : "0000";
		StartDriver.type(codeScreen, R.id.verificationcode_other_edit, wrong);
		codeScreen.findViewById(R.id.verificationcode_other_btn_verification).performClick();
		assertTrue(waitFor(() -> "激活失败，请重试".equals(ShadowToast.getTextOfLatestToast()), 20000));
		assertFalse(prefs().getBoolean("isActivated", false));
		assertNull(server.state.byPhone(phone));
	}

	/** A logged-in user re-binds a new number; the SMS code is read from the incoming SMS. */
	@Test
	public void rebindBySmsCodeReadFromIncomingSms() throws Exception {
		int umid = ProgramDriver.activated(server, "13900005005");
		ProgramDriver.login();
		final String phone = "13900005006";
		// The verification screen is opened directly for the rebind, not through the launcher.
		Activity screen = StartDriver.show(new Intent(RuntimeEnvironment.getApplication(), Activate_VerificationcodeActivity.class));
		StartDriver.type(screen, R.id.verification_edittext_number, phone);
		screen.findViewById(R.id.verification_btn_getverification).performClick();
		assertTrue(waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()), 20000));

		String code = server.lastCode(phone);
		Bundle extras = new Bundle();
		// SMS_RECEIVED carries raw PDUs in the "pdus" extra; the code follows the "验证码：" mark in
		// the text.
		extras.putSerializable("pdus", new Object[] { smsPdu("10690000", "欢迎使用UMcall免费通话软件，验证码：" + code) });
		screen.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtras(extras));
		final EditText codeInput = (EditText) screen.findViewById(R.id.verification_edittext_verificaton);
		// The program's SMS receiver fills the code field on its own, so the field is polled.
		assertTrue(waitFor(() -> codeInput.getText().length() > 0, 20000));
		assertEquals(code, codeInput.getText().toString());

		StartDriver.type(screen, R.id.verification_edittext_verificaton, code);
		screen.findViewById(R.id.verification_btn_login).performClick();
		assertTrue(waitFor(() -> phone.equals(prefs().getString("phoneNum", "")), 20000));
		assertEquals(umid, prefs().getInt("UMid", 0));
		assertEquals(umid, server.state.byPhone(phone).umid);
		final Intent[] next = new Intent[1];
		// The one-element array lets the lambda hand back the started intent; each try moves the
		// clock 100 ms.
		assertTrue(waitFor(() -> later(100) && (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20000));
		assertEquals(ActivateActivity.class.getName(), next[0].getComponent().getClassName());
	}

	/** A GSM SMS-DELIVER PDU from sender with the text in UCS-2. */
	private static byte[] smsPdu(String sender, String text) throws Exception {
		java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
		// First an empty service-centre address (0x00), then 0x04, an SMS-DELIVER first octet,
		// then the sender's length in digits and 0x81 as its type of address.
		o.write(new byte[] { 0x00, 0x04, (byte) sender.length(), (byte) 0x81 });
		// Digits go two to an octet, low nibble first, with F padding an odd count; "10690000"
		// becomes 0x01 0x96 0x00 0x00.
		for (int i = 0; i < sender.length(); i += 2) {
			int lo = sender.charAt(i) - '0';
			int hi = i + 1 < sender.length() ? sender.charAt(i + 1) - '0' : 0xF;
			o.write(hi << 4 | lo);
		}
		byte[] ucs2 = text.getBytes("UTF-16BE");
		// Protocol id 0x00, coding scheme 0x08 for UCS-2, seven timestamp octets, then the user
		// data length in octets, which the byte cast keeps valid only below 256.
		o.write(new byte[] { 0x00, 0x08, 0x42, 0x10, 0x10, 0x00, 0x00, 0x00, 0x00, (byte) ucs2.length });
		o.write(ucs2);
		return o.toByteArray();
	}
}
