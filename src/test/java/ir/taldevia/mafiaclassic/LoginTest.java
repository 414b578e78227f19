/*
 * Drives the login screens under Robolectric: phone number and SMS code, resending the code after
 * its countdown, Google sign-in with and without a referral code, a locked card sending a
 * logged-out user to login, the privacy policy page, and the handling of a 401 answer. The helpers
 * act only on views of the current fragment through cur. They read the stored credentials from the
 * MyDB shared preferences and read the codes the server has sent through AppDriver.server(). Phone
 * numbers and Google emails draw on the shared seq counter, so each login uses a value not used
 * earlier in the run.
 */
package ir.taldevia.mafiaclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gameserver.LoginClock;
import ir.taldevia.mafiaclassic.Main.Begin.FragSelectChar;
import ir.taldevia.mafiaclassic.Main.FragMain;
import ir.taldevia.mafiaclassic.Start.FragCheckUsername;
import ir.taldevia.mafiaclassic.Start.FragPasswordRef;
import ir.taldevia.mafiaclassic.Start.FragPrivacyPolicy;
import ir.taldevia.mafiaclassic.Start.FragVerifyGoogleRef;

/** Login (phone, SMS code, Google), the privacy policy and the 401 path, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * nanoTime mod 9,000,000 gives at most 8,999,999, so the number fits the seven digits
	 * freshPhone pads it to, and each run starts from a different point.
	 */
	static int seq = (int) (System.nanoTime() % 9_000_000);

	static String freshPhone() {
		// e.g. seq 1234 gives "09360001234"; the post-increment hands out the next number on the
		// next call.
		return String.format("0936%07d", seq++);
	}

	static <T extends View> T cur(AppDriver app, int id) {
		// requireView throws when the current fragment has no view yet, which is why waitScreen
		// also waits for a view.
		return app.activity.getCurrentFragment().requireView().findViewById(id);
	}

	static void type(AppDriver app, int id, String text) {
		((EditText) cur(app, id)).setText(text);
	}

	static void tap(AppDriver app, int id) {
		cur(app, id).performClick();
		// The idle gives the click's server call and any screen change time to finish.
		app.idle(1000);
	}

	static String error(AppDriver app) {
		TextView t = cur(app, R.id.txtError);
		// Returns an empty string while the error text is hidden, so tests can wait for it to
		// become non-empty.
		return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
	}

	static void waitScreen(AppDriver app, Class<?> screen) {
		app.waitFor(() -> screen.isInstance(app.activity.getCurrentFragment()) && app.activity.getCurrentFragment().getView() != null);
	}

	static String pref(AppDriver app, String key) {
		// An absent key and an empty value both read as an empty string.
		return app.activity.getSharedPreferences("MyDB", Activity.MODE_PRIVATE).getString(key, "");
	}

	/** From the store tab while logged out, through the phone number, to the SMS code screen. */
	static void toCodeScreen(AppDriver app, String phone) {
		app.click(R.id.btnStore);
		waitScreen(app, FragCheckUsername.class);
		type(app, R.id.edtNumber, phone);
		tap(app, R.id.btnSubmit);
		waitScreen(app, FragPasswordRef.class);
	}

	static void login(AppDriver app, String phone) {
		toCodeScreen(app, phone);
		// The code is read from what the server recorded for that number, not from the screen.
		type(app, R.id.edtPassCode, AppDriver.server().lastCode(phone));
		tap(app, R.id.btnSubmit);
		app.waitFor(() -> app.activity.getCurrentFragment() instanceof FragMain);
	}

	static boolean showsA(View v, Class<?> type) {
		// A hidden view stops the search, so an EditText inside a hidden subtree does not count.
		if (!AppDriver.isShown(v)) return false;
		if (type.isInstance(v)) return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (showsA(((ViewGroup) v).getChildAt(i), type)) return true;
		return false;
	}

	@Test
	public void phoneNumberIsCheckedThenTheServerIsAskedForACode() {
		AppDriver app = AppDriver.start();
		app.click(R.id.btnStore);
		waitScreen(app, FragCheckUsername.class);
		// Seven digits are too few, so the error appears locally and the screen stays on the
		// number.
		type(app, R.id.edtNumber, "0912345");
		tap(app, R.id.btnSubmit);
		assertEquals("لطفا شماره تلفن همراه خود را به صورت صحیح وارد کنید", error(app));
		assertTrue(app.activity.getCurrentFragment() instanceof FragCheckUsername);

		String phone = freshPhone();
		type(app, R.id.edtNumber, phone);
		tap(app, R.id.btnSubmit);
		waitScreen(app, FragPasswordRef.class);
		assertNotNull(AppDriver.server().lastCode(phone));
		assertTrue(app.shows("کد تایید پیامک شده به شماره " + phone));

		// back to the number, asking again at once: the server refuses (409)
		app.activity.getOnBackPressedDispatcher().onBackPressed();
		app.idle(1000);
		assertTrue(app.activity.getCurrentFragment() instanceof FragCheckUsername);
		tap(app, R.id.btnSubmit);
		app.waitFor(() -> !error(app).isEmpty());
		assertEquals("برای درخواست مجدد چند دقیقه صبر کنید", error(app));
	}

	@Test
	public void smsCodeIsVerifiedAndTheCredentialsStored() {
		AppDriver app = AppDriver.start();
		String phone = freshPhone();
		toCodeScreen(app, phone);
		String code = AppDriver.server().lastCode(phone);

		// Three digits fail the local format check before anything is sent.
		type(app, R.id.edtPassCode, "123");
		tap(app, R.id.btnSubmit);
		assertEquals("لطفا کد پیامک شده را به صورت صحیح وارد کنید", error(app));

		// Picks a six-digit code that cannot equal the real one: "111111" if the real code happens
		// to be "000000", otherwise "000000".
		type(app, R.id.edtPassCode, code.equals("000000") ? "111111" : "000000");
		tap(app, R.id.btnSubmit);
		app.waitFor(() -> !error(app).isEmpty());
		assertEquals("کد تایید اشتباه است", error(app));

		// a new user may give a referral code; an unknown one is refused by the server
		tap(app, R.id.btnRefCodeVisible);
		assertEquals(View.VISIBLE, cur(app, R.id.edtRefCode).getVisibility());
		type(app, R.id.edtPassCode, code);
		unknownRefCodeRefusedThenNoneAccepted(app, "XX1");
		assertEquals(phone, pref(app, "Username"));
		assertEquals(code, pref(app, "Password"));
		// After sign-in no EditText is left shown anywhere in the window.
		assertFalse(showsA(app.activity.getWindow().getDecorView(), EditText.class));
	}

	@Test
	public void codeCanBeSentAgainAfterTheCountdown() {
		AppDriver app = AppDriver.start();
		String phone = freshPhone();
		toCodeScreen(app, phone);
		String first = AppDriver.server().lastCode(phone);
		TextView resend = cur(app, R.id.txtResend);
		assertTrue(resend.getText().toString().contains("ثانیه"));
		resend.performClick();
		// Pressing during the countdown sends nothing, so the recorded code stays the same.
		assertEquals(first, AppDriver.server().lastCode(phone));

		// Moves both the app's clock and the server's clock past the countdown, so the label
		// changes and the server accepts a new request.
		app.idle(122_000);
		LoginClock.passTime(AppDriver.server(), phone, 122_000);
		assertEquals("برای  ارسال  مجدد  لمس  کنید", resend.getText().toString());
		resend.performClick();
		app.idle(1000);
		assertTrue(resend.getText().toString().contains("ثانیه"));
		// A second press restarts the countdown and makes the server record a different code.
		app.waitFor(() -> !first.equals(AppDriver.server().lastCode(phone)));
	}

	/** The server refuses an unknown referral code; with none the user is signed in. */
	static void unknownRefCodeRefusedThenNoneAccepted(AppDriver app, String refCode) {
		type(app, R.id.edtRefCode, refCode);
		tap(app, R.id.btnSubmit);
		// The unknown code is refused with the invalid-referral error.
		app.waitFor(() -> error(app).equals("کد معرف معتبر نیست"));
		type(app, R.id.edtRefCode, "");
		// With the field emptied, the same submit signs in.
		tap(app, R.id.btnSubmit);
		app.waitFor(() -> app.activity.getCurrentFragment() instanceof FragMain);
	}

	static void chooseGoogleAccount(AppDriver app, String email) {
		tap(app, R.id.imgGoogle);
		// The Google button starts an activity for result; the test answers that intent as if an
		// account was picked.
		Intent pick = shadowOf(app.activity).getNextStartedActivityForResult().intent;
		Intent data = email == null ? null
				: new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, email).putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "token-" + email);
		// A null email plays a cancelled pick with no data; otherwise RESULT_OK carries the email
		// and an ID token built from it.
		shadowOf(app.activity).receiveResult(pick, email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
		app.idle(1000);
	}

	@Test
	public void googleSignInWithAndWithoutReferralCode() {
		AppDriver app = AppDriver.start();
		app.click(R.id.btnStore);
		waitScreen(app, FragCheckUsername.class);
		chooseGoogleAccount(app, null);
		// A cancelled pick shows the Google error and stays on the login screen.
		assertEquals("مشکلی از سمت گوگل بوجود آمده است", error(app));

		String email = "g" + seq++ + "@mail.example";
		chooseGoogleAccount(app, email);
		// A new account is asked for a referral code; entering the game without one signs in,
		// storing the email as username and a non-empty password.
		app.waitFor(() -> app.shows("آیا کد معرف برای ثبت نام داری؟"));
		app.clickText("ورود به بازی");
		app.waitFor(() -> app.activity.getCurrentFragment() instanceof FragMain);
		assertEquals(email, pref(app, "Username"));
		assertFalse(pref(app, "Password").isEmpty());

		// Blanking the stored username makes the store tab lead to login again.
		app.activity.getSharedPreferences("MyDB", Activity.MODE_PRIVATE).edit().putString("Username", "").apply();
		app.click(R.id.btnStore);
		waitScreen(app, FragCheckUsername.class);
		String email2 = "g" + seq++ + "@mail.example";
		chooseGoogleAccount(app, email2);
		app.waitFor(() -> app.shows("آیا کد معرف برای ثبت نام داری؟"));
		// Answering yes opens a screen that shows the account's email and takes the referral code.
		app.clickText("دارم");
		waitScreen(app, FragVerifyGoogleRef.class);
		assertTrue(app.shows(email2));
		unknownRefCodeRefusedThenNoneAccepted(app, "XX2");
		assertEquals(email2, pref(app, "Username"));
		assertFalse(showsA(app.activity.getWindow().getDecorView(), EditText.class));

		// a registered account signs in without the referral question
		app.activity.getSharedPreferences("MyDB", Activity.MODE_PRIVATE).edit().putString("Username", "").apply();
		app.click(R.id.btnStore);
		waitScreen(app, FragCheckUsername.class);
		// The first account is already registered, so it goes straight to the main screen.
		chooseGoogleAccount(app, email);
		app.waitFor(() -> app.activity.getCurrentFragment() instanceof FragMain);
		assertFalse(app.shows("آیا کد معرف برای ثبت نام داری؟"));
		assertEquals(email, pref(app, "Username"));
	}

	@Test
	public void lockedCardAsksALoggedOutUserToLogIn() {
		// no cards left picked or bought by an earlier test
		AppDriver app = SetupSteps.start();
		app.click(R.id.btnStart);
		waitScreen(app, FragSelectChar.class);
		app.waitFor(() -> app.shows("شارلاتان"));
		// The card is locked for a logged-out user, so choosing it opens the login screen.
		app.clickText("شارلاتان");
		waitScreen(app, FragCheckUsername.class);
		assertTrue(app.shows("ورود"));
	}

	@Test
	public void privacyPolicyFromLoginAndFromSettings() {
		AppDriver app = AppDriver.start();
		app.click(R.id.btnStore);
		waitScreen(app, FragCheckUsername.class);
		tap(app, R.id.txtPrivacyPolicy);
		waitScreen(app, FragPrivacyPolicy.class);
		assertTrue(app.shows("قوانین و مقررات (Privacy Policy)"));
		// The back button on the policy page returns to login, and the policy text is gone.
		tap(app, R.id.btnBack);
		assertTrue(app.activity.getCurrentFragment() instanceof FragCheckUsername);
		assertFalse(app.shows("قوانین و مقررات (Privacy Policy)"));
		app.activity.getOnBackPressedDispatcher().onBackPressed();
		app.idle(1000);

		app.click(R.id.btnSetting);
		// Opened from settings, the policy page returns to the main screen on system back.
		app.click(R.id.btnPrivacyPolicy);
		waitScreen(app, FragPrivacyPolicy.class);
		app.activity.getOnBackPressedDispatcher().onBackPressed();
		app.idle(1000);
		assertTrue(app.activity.getCurrentFragment() instanceof FragMain);
		assertFalse(app.shows("قوانین و مقررات (Privacy Policy)"));
	}

	@Test
	public void unauthorizedAnswerOpensLoginAndClearsTheCredentials() {
		AppDriver app = AppDriver.start();
		String phone = freshPhone();
		SharedPreferences prefs = app.activity.getSharedPreferences("MyDB", Activity.MODE_PRIVATE);
		// Stale credentials make the store tab's package request come back unauthorized.
		prefs.edit().putString("Username", phone).putString("Password", "stale").apply();
		app.click(R.id.btnStore); // the shop tab asks for the packages with the stored credentials
		waitScreen(app, FragCheckUsername.class);
		// The login screen opens with the stored number filled in, while both stored credentials
		// are emptied.
		assertEquals(phone, ((EditText) cur(app, R.id.edtNumber)).getText().toString());
		assertEquals("", pref(app, "Username"));
		assertEquals("", pref(app, "Password"));

		// on the server's message box a 401 also wipes the local data
		assertFalse(mLocalData.getRealm().where(DefaultSetting_v3.class).findAll().isEmpty());
		prefs.edit().putString("Username", phone).putString("Password", "stale").apply();
		// With the stale credentials stored again, the message-box request's 401 also removes the
		// DefaultSetting_v3 records.
		app.activity.CheckServerMessageBox();
		app.waitFor(() -> mLocalData.getRealm().where(DefaultSetting_v3.class).findAll().isEmpty());
		assertEquals("", pref(app, "Username"));
	}
}
